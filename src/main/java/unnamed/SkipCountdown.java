/*
 * Five-second countdown with one-second ticks for the skip button. The constructor disables the
 * button, and each tick shows the seconds left. onFinish shows the skip text, enables the button
 * and attaches the action. The caller must still call start.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R;

/**
 * Counts the seconds down on the skip button, then lets it run the action.
 */
public final class SkipCountdown extends CountDownTimer {
    public final Activity activity;
    public final Button button;
    public final View.OnClickListener action;

    public SkipCountdown(Activity activity, Button button, View.OnClickListener action) {
        super(5000L, 1000L);
        this.activity = activity;
        this.button = button;
        this.action = action;
        button.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up, so 4999 ms shows 5 and 1 ms shows 1, never 0.
        button.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(R.string.skip);
        button.setEnabled(true);
        button.setOnClickListener(action);
    }
}

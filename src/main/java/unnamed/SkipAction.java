/*
 * Calls openGameActivity on the held NativeAdActivity whenever the view is clicked.
 */
package unnamed;

import android.view.View;

import com.veldeza.games.NativeAdActivity;

public final class SkipAction implements View.OnClickListener {
    public final NativeAdActivity activity;

    public SkipAction(NativeAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openGameActivity();
    }
}

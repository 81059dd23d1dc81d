/*
 * Dialog cancel listener that finishes the activity it holds, so cancelling the prompt, rather
 * than pressing a button, also closes the screen behind it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the dialog finishes the activity.
 */
public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }
}

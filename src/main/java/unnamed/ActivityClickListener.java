/*
 * Dialog button listener that finishes the held activity. The button index passed to onClick is
 * ignored, so every button this listener is set on ends the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The dialog's button finishes the activity.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public ActivityClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}

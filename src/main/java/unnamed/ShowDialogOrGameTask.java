/*
 * Runnable whose target is cast according to mode. Mode 7 shows the target as a Dialog. Any other
 * mode starts RetroActivity.retro from the target activity for a result, with request code 1001. A
 * target of the wrong type throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import b.RetroActivity;

/**
 * Mode 7 shows the dialog; mode 8 starts the game from the activity.
 */
public final class ShowDialogOrGameTask implements Runnable {
    public final int mode;
    public final Object target;

    public ShowDialogOrGameTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        if (mode == 7) {
            ((Dialog) target).show();
        } else {
            ((Activity) target).startActivityForResult(RetroActivity.retro, 1001);
        }
    }
}

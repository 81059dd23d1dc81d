/*
 * Runnable that shows the held builder's dialog when run, so the dialog can be shown from a posted
 * task. The activity and mode are kept, but run reads only the builder.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the builder's dialog.
 */
public final class ActivityUiTask implements Runnable {
    public final Activity activity;
    public final AlertDialog.Builder builder;
    public final int mode;

    public ActivityUiTask(Activity activity, AlertDialog.Builder builder, int mode) {
        this.activity = activity;
        this.builder = builder;
        this.mode = mode;
    }

    @Override
    public void run() {
        builder.show();
    }
}

/*
 * Runnable that builds and shows an alert with the platform's alert title, the error's message and
 * an OK button that only closes it. String.valueOf turns a null message into the text null instead
 * of failing. The activity supplies the dialog's context.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows an error's message in an alert.
 */
public final class DialogRunnable implements Runnable {
    public final Activity activity;
    public final Throwable error;
    public final int mode;

    public DialogRunnable(Activity activity, Throwable error, int mode) {
        this.activity = activity;
        this.error = error;
        this.mode = mode;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(String.valueOf(error.getMessage()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

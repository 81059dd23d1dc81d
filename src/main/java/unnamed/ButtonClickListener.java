/*
 * Dialog button listener for MainActivity whose action is fixed by mode. Mode 0 deletes each path
 * that getObbFiles(10) returns; any other mode stores "u" = true in the activity's preferences.
 * The button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.veldeza.games.MainActivity;

import java.io.File;

/**
 * The "useless OBB" prompt: mode 0 deletes the OBB files, mode 1 stops asking.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public ButtonClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (mode == 0) {
            for (String path : activity.getObbFiles(10)) {
                new File(path).delete();
            }
        } else {
            // apply() saves in the background, without waiting for the write to finish.
            activity.getPrefsEditor().putBoolean("u", true).apply();
        }
    }
}

/*
 * Handles a dialog button press for MainActivity, with the action chosen by mode: 0 finishes the
 * activity and any other value shows its rating dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.veldeza.games.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseAppClickListener 
		implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public CloseAppClickListener(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // Every nonzero mode falls into the rating-dialog branch, not just 1.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "activity");
                activity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "activity");
                activity.showRatingDialog();
                return;
        }
    }
}

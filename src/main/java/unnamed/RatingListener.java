/*
 * OK-button listener for MainActivity's rating dialog. A rating of zero stars returns early, so
 * nothing is saved and the dialog just closes. Otherwise the current time is saved first, and then
 * the store page is opened at StringConstants.storeUrl followed by the package name.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import com.veldeza.games.MainActivity;

/**
 * OK on the rating dialog: with a star chosen, the rating time is saved and the store page opens.
 */
public final class RatingListener implements DialogInterface.OnClickListener {
    public final RatingBar bar;
    public final AlertDialog.Builder builder;
    public final MainActivity activity;

    public RatingListener(RatingBar bar, AlertDialog.Builder builder, MainActivity activity) {
        this.bar = bar;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // getRating returns 0 only when no star is chosen, so any partial or full rating passes.
        if (bar.getRating() == 0f) {
            return;
        }
        // Saved before the launch, so a failed launch cannot skip it.
        activity.saveTimestamp(System.currentTimeMillis());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(StringConstants.storeUrl + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No store to open: the rating stays saved.
        }
    }
}

/*
 * Touch listener for the main content: any touch while the drawer is open closes it. Returning
 * false lets the same touch still reach the views below.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.veldeza.games.MainActivity;

/**
 * A touch on the content closes an open drawer; the touch is not consumed.
 */
public class ActivityListener implements View.OnTouchListener {
    public final MainActivity host;

    public ActivityListener(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (host.isDrawerOpen()) {
            host.setDrawerOpen(false);
        }
        return false;
    }
}

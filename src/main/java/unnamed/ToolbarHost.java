/*
 * Callbacks a toolbar host provides: its activity, sending mail and handling a closed ad.
 */
package unnamed;

import android.app.Activity;

public interface ToolbarHost {
    Activity getHostActivity();

    void sendMail();

    void onAdClosed();
}

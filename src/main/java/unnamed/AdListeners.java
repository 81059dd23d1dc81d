/*
 * Adds a listener to Adivery's global listeners unless skip is true. register reads only the
 * listener and the flag, not the activity.
 */
package unnamed;

import android.app.Activity;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryListener;

public final class AdListeners {
    /**
     * Registers the listener with Adivery unless skip is set.
     */
    public static void register(Activity activity, AdiveryListener listener, boolean skip) {
        if (!skip) {
            Adivery.addGlobalListener(listener);
        }
    }
}

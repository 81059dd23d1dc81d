/*
 * Application setup: records the data directory for ConfigWriter, then turns ads on only when the
 * user has not rated and the stored count is below 30. The outcome is published in adsDisabled,
 * and when ads are on, lifecycle callbacks sharing one ad state are registered.
 */
package com.veldeza.games;

import android.os.Build;

import com.adivery.sdk.Adivery;

import unnamed.AdLifecycleCallbacks;
import unnamed.AdStateHolder;
import unnamed.BaseApplication;
import unnamed.ConfigWriter;
import unnamed.PackagePrefs;
import unnamed.StorageHost;
import unnamed.StringConstants;

public class App extends BaseApplication {
    public static final String appFlavor = StringConstants.appFlavor;
    public static final String supportEmail = StringConstants.supportEmail;
    public static final String primaryAbi = Build.SUPPORTED_ABIS[0];
    // Devices may report only a single supported ABI
    public static final String secondaryAbi = Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : "";

    public static boolean adsDisabled = false;
    public static boolean launchPending = false;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so later ConfigWriter calls from the activities can build paths under the
        // app's data directory.
        ConfigWriter.dataDir = getApplicationInfo().dataDir;

        PackagePrefs prefs = new PackagePrefs(this);
        boolean rated = StorageHost.DefaultImpls.isRated(prefs);
        boolean disabled = true;
        // Ads are configured only before a rating and while the count is under 30.
        // AboutActivity counts down from the same limit of 30.
        if (!rated && prefs.getCount() < 30) {
            Adivery.setLoggingEnabled(false);
            Adivery.configure(this, StringConstants.adiveryAppId);
            disabled = false;
        }
        adsDisabled = disabled;

        // With ads off, no callbacks are registered at all.
        if (!disabled) {
            AdStateHolder state = new AdStateHolder();
            registerActivityLifecycleCallbacks(new AdLifecycleCallbacks(state));
        }
    }
}

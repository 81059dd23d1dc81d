// Stand-in for the Adivery ad SDK, which is not rebuilt here (see README): it keeps what the app
// asks of it and shows no ad. A test plays the ad service by calling the registered listeners.
package com.adivery.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Adivery {
    public static String appId;
    public static final List<AdiveryListener> listeners = new ArrayList<>();
    public static final List<String> preparedRewardedAds = new ArrayList<>();

    /**
     * The flag is ignored here, while the Adivery SDK turns its logging on or off by it.
     */
    public static void setLoggingEnabled(boolean enabled) {
    }

    public static void configure(Application application, String id) {
        appId = id;
    }

    public static void addGlobalListener(AdiveryListener listener) {
        listeners.add(listener);
    }

    public static void prepareRewardedAd(Context context, String placementId) {
        preparedRewardedAds.add(placementId);
    }

    public static void showAd(String placementId) {
    }
}

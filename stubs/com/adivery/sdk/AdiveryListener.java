// Stand-in for the Adivery ad SDK (see README): the global listener that hears about rewarded ads.
package com.adivery.sdk;

public abstract class AdiveryListener extends AdiveryCallback {
    public void onRewardedAdClosed(String placementId, boolean isRewarded) {
    }
}

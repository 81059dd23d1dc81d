/*
 * Adivery listener that handles a closed rewarded ad. It adds one to MainActivity's saved count
 * only when the ad rewarded the user, then tells the activity the ad closed either way.
 */
package unnamed;

import com.adivery.sdk.AdiveryListener;
import com.veldeza.games.MainActivity;

/**
 * Counts each rewarded ad watched to the end.
 */
public final class RewardedAdListener extends AdiveryListener {
    public final MainActivity activity;

    public RewardedAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdClosed(String placementId, boolean isRewarded) {
        if (isRewarded) {
            activity.saveCount(activity.getSavedCount() + 1);
        }
        activity.onAdClosed();
    }
}

/*
 * Application lifecycle callback that asks Adivery to prepare the rewarded ad placement when an
 * activity is created, but only the first time. The shared AdStateHolder's takeOnce returns true
 * once and false after that, so later activities skip the step. The other lifecycle hooks are
 * empty. A new holder passed to a new instance starts over.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adivery.sdk.Adivery;

/**
 * Prepares the rewarded ad when the first activity is created.
 */
public final class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AdStateHolder state;

    public AdLifecycleCallbacks(AdStateHolder state) {
        this.state = state;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (state.takeOnce()) {
            // The activity being created is the context handed to Adivery.
            Adivery.prepareRewardedAd(activity, StringConstants.rewardedAdPlacement);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

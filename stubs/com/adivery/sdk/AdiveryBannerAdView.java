// Stand-in for the Adivery ad SDK (see README): a banner view that loads no ad.
package com.adivery.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdiveryBannerAdView extends FrameLayout {
    public boolean loadRequested;

    public AdiveryBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the Adivery SDK, which requests a banner ad to show, this stub only sets
     * loadRequested and loads nothing.
     */
    public void loadAd() {
        loadRequested = true;
    }
}

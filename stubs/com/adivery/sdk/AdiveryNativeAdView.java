// Stand-in for the Adivery ad SDK (see README): a native ad view with its own headline,
// call-to-action button and icon, which the app fills; it loads no ad.
package com.adivery.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdiveryNativeAdView extends LinearLayout {
    private final TextView headlineView;
    private final Button callToActionView;
    private final ImageView iconView;

    public AdiveryNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        headlineView = new TextView(context);
        callToActionView = new Button(context);
        addView(iconView);
        addView(headlineView);
        addView(callToActionView);
    }

    public TextView getHeadlineView() {
        return headlineView;
    }

    public Button getCallToActionView() {
        return callToActionView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    /**
     * Does nothing here, unlike the Adivery SDK, which requests a native ad for this view.
     */
    public void loadAd() {
    }
}

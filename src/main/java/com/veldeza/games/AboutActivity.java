/*
 * Fills the about screen with one formatted text: a build label, an optional ABI line and, while
 * ads still remain, a countdown of ads left. The count comes from the package-named private
 * preferences, the same store that holds the saved timestamp. After the text is set, the content
 * view is tinted and its texts styled. The remaining members forward to the tinting, styling and
 * storage helpers.
 */
package com.veldeza.games;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityHost;
import unnamed.StorageHost;
import unnamed.StringUtils;
import unnamed.ToolbarTinter;

/**
 * Activity to show details "about us" and version etc.
 */
public final class AboutActivity extends Activity implements ActivityHost, ToolbarTinter, StorageHost {
    public TextView aboutUsDescription;
    public ViewGroup content;

    /**
     * Private preferences named after the package. Key c holds the count read in onCreate and key
     * f the timestamp, both defaulting to zero.
     */
    public final SharedPreferences getPrefs() {
        final SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(preferences, "getSharedPreferences(packageName, 0)");
        return preferences;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        final View findViewById = findViewById(R.id.about_us_description);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.about_us_description)");
        aboutUsDescription = (TextView) findViewById;
        final View findViewById2 = findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(android.R.id.content)");
        content = (ViewGroup) findViewById2;
        // The check runs on a fixed string, so it gives the same result on every run of this
        // build.
        String abi = StringUtils.contains("_arm64-v8a", "v64") ? getString(R.string.about_abi_desc) : "";
        String adCount = "";
        // Counts down from 30: with c at 12 there are 18 left and the sentence is shown. At 30 or
        // more the result is zero or negative and adCount stays empty.
        int remainingAds = 30 - getPrefs().getInt("c", 0);
        if (remainingAds > 0) {
            // The template receives the fixed number 18 first and the remaining count second.
            adCount = String.format(
                    Locale.getDefault(),
                    getString(R.string.about_ad_count_desc),
                    18,
                    remainingAds
            );
        }
        // Each field is read into a local and checked, and a null field throws an
        // uninitialized-property exception instead of continuing.
        TextView aboutUsDescription = this.aboutUsDescription;
        if (aboutUsDescription != null) {
            aboutUsDescription.setText(
                    String.format(
                            Locale.getDefault(),
                            getString(R.string.about_us),
                            "1-_arm64-v8a-myket",
                            abi,
                            adCount
                    )
            );
            ViewGroup content = this.content;
            if (content != null) {
                // Tinting runs before text styling, both over the whole content view.
                ToolbarTinter.TintHelpers.tintChildren(this, content);
                content = this.content;
                if (content != null) {
                    ActivityHost.DefaultImpls.styleTexts(this, content);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("aboutUsDescription");
            throw null;
        }
    }

    @Override
    public final Unit styleTexts(View view) {
        return ActivityHost.DefaultImpls.styleTexts(this, view);
    }

    @Override
    public final void styleTitle(TextView textView) {
        ActivityHost.DefaultImpls.styleTitle(textView);
    }

    @Override
    public final Unit visitView(View view) {
        return ToolbarTinter.TintHelpers.tintChildren(this, view);
    }

    @Override
    public final boolean isRated() {
        return StorageHost.DefaultImpls.isRated(this);
    }

    @Override
    public final long getSavedTimestamp() {
        return getPrefs().getLong("f", 0L);
    }

    @Override
    public void initColor(View view) {
        ToolbarTinter.TintHelpers.applyToolbarTint(view);
    }
}

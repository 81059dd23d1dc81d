/*
 * Shows a native ad screen before moving on to `GameActivity`. `onCreate` inflates the ad view,
 * starts a skip countdown on the skip button, and fills the ad's call-to-action, headline and icon
 * from a placeholder JSON object picked from the loaded ad config. After that it requests a live
 * ad. `openGameActivity` is the exit path: it is used when ads are disabled, when the layout views
 * cannot be found, and presumably by the skip action.
 */
package com.veldeza.games

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import com.adivery.sdk.AdiveryNativeAdView
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import org.json.JSONObject
import unnamed.ActivityHost
import unnamed.AdClickListener
import unnamed.AdConfigLoader
import unnamed.AdPlaceholderPicker
import unnamed.SkipAction
import unnamed.SkipCountdown
import unnamed.ToolbarTinter
import java.io.File

class NativeAdActivity : Activity(), ActivityHost, ToolbarTinter {
    lateinit var nativeAdView: AdiveryNativeAdView
    lateinit var contentView: ViewGroup
    lateinit var skipButton: Button


    fun openGameActivity() {
        val nextIntent = Intent(this, GameActivity::class.java)
        // Passes on every extra this activity was started with, so `GameActivity` sees the
        // original launch data.
        nextIntent.putExtras(intent)
        startActivity(nextIntent)
        // Finishing removes this screen from the back stack, so Back from the game does not return
        // to the ad.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (App.adsDisabled) {
            openGameActivity()
        }
        setContentView(R.layout.activity_native_ad)
        try {
            // The stub is inflated and cast. If the layout lacks the stub or the cast fails, the
            // catch below goes straight to the game.
            nativeAdView = findViewById<ViewStub>(R.id.view_stub).inflate() as AdiveryNativeAdView
            contentView = findViewById(android.R.id.content)
            skipButton = findViewById(R.id.skip_button)
        } catch (e: Exception) {
            openGameActivity()
            return
        }


        this.visitView(contentView)

        SkipCountdown(this, skipButton, SkipAction(this)).start()
        val adConfig = lazy(AdConfigLoader(this))
        val adPlaceHolder: Lazy<JSONObject> = lazy(AdPlaceholderPicker(adConfig))
        nativeAdView.callToActionView?.text = adPlaceHolder.value.optString("")
        // The click listener gets the `Lazy` itself rather than its value, so it shares the same
        // cached placeholder.
        nativeAdView.callToActionView?.setOnClickListener(AdClickListener(this, adPlaceHolder))
        nativeAdView.headlineView?.text = adPlaceHolder.value.optString("")
        nativeAdView.iconView?.setImageBitmap(BitmapFactory.decodeFile(File(File(cacheDir, ""), adPlaceHolder.value.optString("")).path))

        // The placeholder content is set before this call, so the views show something before any
        // ad arrives.
        if (!App.adsDisabled) {
            nativeAdView.loadAd()
        }
    }

    companion object {
        @JvmField
        val REQUEST_NONE = 0
    }
}

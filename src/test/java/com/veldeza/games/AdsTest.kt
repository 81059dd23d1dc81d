/*
 * Robolectric tests of when ads are on. App turns them off once a rating time ("f") is saved or
 * the ad count ("c") reaches 30. The tests also check how the main screen, the About screen and
 * the rewarded-ad listener follow that state. All tests share the app's preferences file and the
 * static App and Adivery fields, so values written by one test can still be there in the next.
 */
package com.veldeza.games

import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryBannerAdView
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    /** A second App created over the same preferences: its lifecycle callbacks, once created. */
    private fun createApp(): List<*> {
        // appId is reset so the assertions can tell whether the new App's onCreate set it.
        Adivery.appId = null
        val fresh = App()
        // attachBaseContext is protected, so it is called by reflection to give the new App the
        // running app's context and preferences.
        ReflectionHelpers.callInstanceMethod<Unit>(fresh, "attachBaseContext", ClassParameter(Context::class.java, app.baseContext))
        fresh.onCreate()
        // Reads the platform Application's private callback list to count what onCreate
        // registered.
        return ReflectionHelpers.getField(fresh, "mActivityLifecycleCallbacks")
    }

    private fun banner(activity: MainActivity) = activity.findViewById<AdiveryBannerAdView>(R.id.standard_banner)

    @Test
    fun appTurnsAdsOnAndPreparesTheRewardedAdOnceOnTheFirstActivity() {
        assertFalse(App.adsDisabled)
        // Cleared so the counts below reflect only this test.
        Adivery.preparedRewardedAds.clear()
        val activity = startMain()
        assertEquals(1, Adivery.preparedRewardedAds.size)
        // A second activity must not prepare the ad again, because AdStateHolder has already
        // returned true once.
        Robolectric.buildActivity(AboutActivity::class.java).setup()
        assertEquals(1, Adivery.preparedRewardedAds.size)
        assertTrue(banner(activity).loadRequested)
        // A fresh App with ads on registers exactly one lifecycle callback.
        assertEquals(1, createApp().size)
        assertEquals("", Adivery.appId)
    }

    @Test
    fun appLeavesAdsOffAfterARatingOrThirtyAds() {
        // A non-zero rating time alone turns ads off, with no callback registered and appId left
        // unset.
        prefs.edit().putLong("f", 1L).apply()
        assertTrue(createApp().isEmpty())
        assertTrue(App.adsDisabled)
        assertNull(Adivery.appId)
        // With the rating cleared, a count of 30 turns ads off and 29 leaves them on, which places
        // the limit at 30.
        prefs.edit().putLong("f", 0L).putInt("c", 30).apply()
        assertTrue(createApp().isEmpty())
        assertTrue(App.adsDisabled)
        prefs.edit().putInt("c", 29).apply()
        assertEquals(1, createApp().size)
        assertFalse(App.adsDisabled)
    }

    @Test
    fun mainScreenTurnsAdsBackOnUnderThirtyAndLeavesThemOffOtherwise() {
        // Starts with ads off to check that the main screen turns them back on when the count is
        // under 30, although the banner is not loaded on this launch.
        App.adsDisabled = true
        App.launchPending = false
        prefs.edit().putInt("c", 29).apply()
        val activity = startMain()
        assertFalse(banner(activity).loadRequested)
        assertFalse(App.adsDisabled)
        assertTrue(App.launchPending)

        App.adsDisabled = true
        App.launchPending = false
        prefs.edit().putInt("c", 30).apply()
        val off = startMain()
        assertTrue(App.adsDisabled)
        assertFalse(App.launchPending)
        // While ads stay off, no rewarded listener is registered at start.
        assertTrue(Adivery.listeners.isEmpty())
        // With ads off, back finishes the activity.
        off.onBackPressed()
        assertTrue(off.isFinishing)
    }

    @Test
    fun disableAdsCountsEachRewardedAdWatchedToTheEnd() {
        App.adsDisabled = true
        App.launchPending = false
        prefs.edit().putInt("c", 30).apply()
        val activity = startMain()
        // With ads off, the disable-ads action registers the rewarded listener itself.
        activity.findViewById<TextView>(R.id.action_disable_ads).performClick()
        assertEquals(1, Adivery.listeners.size)
        Adivery.listeners[0].onRewardedAdClosed("", true)
        // A rewarded close raises the count from 30 to 31; a close without a reward leaves it at
        // 31.
        assertEquals(31, activity.savedCount)
        Adivery.listeners[0].onRewardedAdClosed("", false)
        assertEquals(31, activity.savedCount)
    }

    @Test
    fun disableAdsWithAdsOnUsesTheListenerRegisteredAtStart() {
        val activity = startMain()
        // With ads on, the listener registered at start is reused, so the click adds no second
        // one.
        assertEquals(1, Adivery.listeners.size)
        activity.findViewById<TextView>(R.id.action_disable_ads).performClick()
        assertEquals(1, Adivery.listeners.size)
        Adivery.listeners[0].onRewardedAdClosed("", true)
        assertEquals(1, activity.savedCount)
    }

    @Test
    fun aboutShowsTheBuildAndTheAdsLeft() {
        // Builds a fresh About activity on each call, so it reads the current count.
        fun aboutText() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            .findViewById<TextView>(R.id.about_us_description).text.toString()
        val about = app.getString(R.string.about_us)
        prefs.edit().putInt("c", 5).apply()
        // With 5 ads counted, 25 ads are left before the limit of 30.
        val adsLeft = String.format(app.getString(R.string.about_ad_count_desc), 18, 25)
        val text = aboutText()
        assertEquals(String.format(about, "1-_arm64-v8a-myket", "", adsLeft), text)
        assertEquals("Rewarded ads left before the app shows no ads: 25", text.lines().last())
        prefs.edit().putInt("c", 30).apply()
        // At 30, the ads-left part of the text is empty.
        assertEquals(String.format(about, "1-_arm64-v8a-myket", "", ""), aboutText())
    }
}

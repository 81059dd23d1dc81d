/*
 * Robolectric tests of the path from Play to the emulator. MainActivity picks a rom and starts
 * NativeAdActivity with the launch extras, and that screen forwards them to GameActivity.
 * GameActivity writes retro.cfg from the default shared preferences and the overlay files, keeps
 * its launch intent in the static RetroActivity.retro and starts it for a result. On exit
 * RetroActivity copies config values back into the preferences, and the settings screen rewrites
 * the config after a change. All tests share the data folder and the preferences, and the static
 * App.adsDisabled is set in every test that depends on it.
 */
package com.veldeza.games

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.preference.PreferenceManager
import android.view.HapticFeedbackConstants
import android.widget.Button
import b.PreferenceActivity
import b.RetroActivity
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdConfigLoader
import unnamed.ConfigWriter
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dataDir = app.applicationInfo.dataDir
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Installs the roms, presses Play and picks the picker entry labelled second, so one rom must
     * be named second with an extension. Returns the intent that the pick started.
     */
    private fun play(vararg roms: String): Intent {
        installGame(app, *roms)
        val activity = startMain()
        activity.findViewById<Button>(R.id.command_play).performClick()
        val picker = shadowOf(latestDialog())
        picker.clickOnItem(picker.items.map { it.toString() }.indexOf("second"))
        idleMain()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * A fixed launch intent for the ad and game screens. The tests never create these paths; the
     * intent's extras are only carried through or checked.
     */
    private fun gameIntent() = Intent(app, GameActivity::class.java).putExtra("LIBRETRO", "/data/core.so").putExtra("ROM", "/r/game.bin")

    @Test
    fun playWithSeveralRomsLetsThePickerChooseAndTheGameGetsItsConfigAfterTheAdScreen() {
        // With overlay_low_resolution set, the overlay comes from the Low-resolution subfolder,
        // and with portrait set, from the _port file, as the input_overlay check below shows.
        val overlays = File(dataDir, "overlays/Low-resolution").apply { mkdirs() }
        File(overlays, "basic_overlay_port.cfg").writeText("")
        prefs.edit().putString("audio_latency", "64").putBoolean("overlay_low_resolution", true)
            .putBoolean("overlay_orientation_portrait", true).apply()
        val intent = play("first.bin", "second.bin")
        assertEquals(NativeAdActivity::class.java.name, intent.component!!.className)
        assertEquals(File(app.filesDir, "roms/second.bin").path, intent.getStringExtra("ROM"))
        assertEquals("$dataDir/retro.cfg", intent.getStringExtra("CONFIGFILE"))
        assertEquals(dataDir, intent.getStringExtra("DATADIR"))
        assertEquals(dataDir, intent.getStringExtra("EXTDIR"))
        assertEquals(dataDir, intent.getStringExtra("EXTERNAL"))
        assertEquals(app.applicationInfo.sourceDir, intent.getStringExtra("APK"))
        // ORIENTATION is an empty string, and the core path points into the cache folder.
        assertEquals("", intent.getStringExtra("ORIENTATION"))
        assertTrue(intent.getStringExtra("LIBRETRO")!!.startsWith(app.cacheDir.path))
        assertTrue(intent.hasExtra("IME"))

        // With ads off, the ad screen finishes during create and forwards the same extras to
        // GameActivity.
        App.adsDisabled = true
        val ad = Robolectric.buildActivity(NativeAdActivity::class.java, intent).create().get()
        assertTrue(ad.isFinishing)
        val game = shadowOf(ad).nextStartedActivity
        // create is expected to throw here. The config that GameActivity writes before that point
        // is read next.
        assertThrows(Exception::class.java) { Robolectric.buildActivity(GameActivity::class.java, game).create() }
        val config = File("$dataDir/retro.cfg").readText()
        // Values are written as key = "value". The preference value 64 is copied, camera_driver is
        // null and the overlay path is absolute.
        assertTrue(config.contains("camera_driver = \"null\""))
        assertTrue(config.contains("audio_latency = \"64\""))
        assertTrue(config.contains("input_overlay = \"${overlays.path}/basic_overlay_port.cfg\""))
    }

    @Test
    fun playWithOneRomStartsItAtOnceAndWithNoneReportsTheMissingGameData() {
        installGame(app, "only.bin")
        val activity = startMain()
        activity.findViewById<Button>(R.id.command_play).performClick()
        // With a single rom no picker is shown, and its path goes straight into the started
        // intent.
        assertEquals(File(app.filesDir, "roms/only.bin").path, shadowOf(activity).nextStartedActivity.getStringExtra("ROM"))
        // Once the roms folder is gone, Play shows the not-available dialog and starts nothing.
        File(app.filesDir, "roms").deleteRecursively()
        activity.findViewById<Button>(R.id.command_play).performClick()
        assertEquals(app.getString(R.string.desc_obb_not_available), shadowOf(latestDialog()).message)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun nativeAdScreenCountsDownThenSkipsToTheGameAndItsAdOpensTheLandingPage() {
        App.adsDisabled = false
        // This ad config in the cache supplies the landing_url that the call-to-action opens.
        File(app.cacheDir, AdConfigLoader.FILE_NAME).writeText("""{"one": {"landing_url": "https://ads.example/landing"}, "version": 3}""")
        val activity = Robolectric.buildActivity(NativeAdActivity::class.java, gameIntent()).setup().get()
        assertFalse(activity.skipButton.isEnabled)
        // Skip stays disabled during the countdown. After six simulated seconds it is enabled and
        // shows the skip label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(activity.skipButton.isEnabled)
        assertEquals(activity.getString(R.string.skip), activity.skipButton.text.toString())
        activity.nativeAdView.callToActionView.performClick()
        assertEquals("https://ads.example/landing", shadowOf(activity).nextStartedActivity.dataString)
        // Skip forwards the launch extras, including ROM, to GameActivity and finishes the ad
        // screen.
        activity.skipButton.performClick()
        val game = shadowOf(activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        assertEquals("/r/game.bin", game.getStringExtra("ROM"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adWithoutLandingPageDoesNothing() {
        App.adsDisabled = false
        val activity = Robolectric.buildActivity(NativeAdActivity::class.java, gameIntent()).setup().get()
        // No ad config is written in this test, so there is no landing URL and the click starts
        // nothing.
        activity.nativeAdView.callToActionView.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun gameScreenWritesTheConfigBuildsTheRetroIntentAndStartsItBeforeThePackageCheck() {
        // A Default_port overlay exists, so with portrait set it becomes the input_overlay and the
        // retro intent asks for portrait.
        val overlays = File(dataDir, "overlays").apply { mkdirs() }
        File(overlays, "Default_port.cfg").writeText("")
        prefs.edit().putBoolean("overlay_orientation_portrait", true).putBoolean("rewind_enable", true).apply()
        val controller = Robolectric.buildActivity(GameActivity::class.java, gameIntent())
        assertThrows(Exception::class.java) { controller.create() }
        val config = File(dataDir, "retro.cfg").readText()
        assertTrue(config.contains("input_overlay = \"${overlays.path}/Default_port.cfg\""))
        assertTrue(config.contains("rewind_enable = \"true\""))
        assertTrue(config.contains("camera_driver = \"null\""))
        // GameActivity fills the static RetroActivity.retro before create throws, so the intent
        // can be inspected here. Its action is the package name plus .RETRO, and it is bound to
        // this package.
        val retro = RetroActivity.retro
        assertEquals(app.packageName + ".RETRO", retro.action)
        assertEquals(app.packageName, retro.`package`)
        assertTrue(retro.getBooleanExtra("isPortrait", false))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, retro.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        // The start is posted rather than made during create. 100 simulated ms on the main looper
        // are needed before it appears with request code 1001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val started = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(1001, started.requestCode)
        assertEquals(retro, started.intent)
        assertEquals(RetroActivity::class.java.name, app.packageManager.resolveActivity(retro, 0)!!.activityInfo.name)

        // A result other than RESULT_OK, 5 here, starts the retro screen again with the same
        // request code. RESULT_OK finishes GameActivity.
        controller.get().onActivityResult(1001, 5, null)
        assertEquals(1001, shadowOf(controller.get()).nextStartedActivityForResult.requestCode)
        controller.get().onActivityResult(1001, Activity.RESULT_OK, null)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun gameScreenSwitchesPortraitOffWithoutItsOverlayAndPrefersTheLanguageVariant() {
        // Only Default_en.cfg exists and there is no _port file. GameActivity therefore turns the
        // portrait preference off, sends isPortrait false and uses the language variant.
        val overlays = File(dataDir, "overlays").apply { mkdirs() }
        File(overlays, "Default_en.cfg").writeText("")
        prefs.edit().putBoolean("overlay_orientation_portrait", true).apply()
        assertThrows(Exception::class.java) { Robolectric.buildActivity(GameActivity::class.java, gameIntent()).create() }
        assertFalse(prefs.getBoolean("overlay_orientation_portrait", true))
        assertFalse(RetroActivity.retro.getBooleanExtra("isPortrait", true))
        assertTrue(File(dataDir, "retro.cfg").readText().contains("input_overlay = \"${overlays.path}/Default_en.cfg\""))
    }

    @Test
    fun retroActivityTakesItsOrientationGivesFeedbackAndCopiesSettingsBackOnExit() {
        RetroActivity.retro = Intent().putExtra("isPortrait", true)
        // get() runs no lifecycle, so onResume is called by hand. It reads the orientation from
        // isPortrait on the static retro intent.
        val activity = Robolectric.buildActivity(RetroActivity::class.java).get()
        activity.onResume()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // A positive duration vibrates for that many ms, while -1 performs the keyboard-tap haptic
        // on the decor view instead.
        activity.hapticFeedback(40)
        assertEquals(40L, shadowOf(activity.getSystemService(android.os.Vibrator::class.java)).milliseconds)
        activity.hapticFeedback(-1)
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(activity.window.decorView).lastHapticFeedbackPerformed())
        RetroActivity.retro = Intent()
        activity.onResume()
        // Without isPortrait the screen uses sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)

        // On exit each config line becomes a preference: true and false become booleans, and other
        // values such as 96 and 59.9 stay strings. input_overlay is not in the file, so no such
        // key is created.
        File(ConfigWriter.getConfigPath(app)).writeText("audio_latency = \"96\"\ninput_overlay_enable = \"true\"\nmame_titles = \"false\"\nvideo_refresh_rate = \"59.9\"\n")
        activity.onRetroArchExit()
        assertTrue(activity.isFinishing)
        assertEquals("96", prefs.getString("audio_latency", null))
        assertTrue(prefs.getBoolean("input_overlay_enable", false))
        assertFalse(prefs.getBoolean("mame_titles", true))
        assertEquals("59.9", prefs.getString("video_refresh_rate", null))
        assertFalse(prefs.contains("input_overlay"))
    }

    @Test
    fun settingsRewriteTheConfigOnlyAfterAChange() {
        val settings = Intent(app.packageName + ".RETRO_PREF").setPackage(app.packageName)
        // The settings action resolves to PreferenceActivity within this package.
        assertEquals(PreferenceActivity::class.java.name, app.packageManager.resolveActivity(settings, 0)!!.activityInfo.name)
        val config = File(ConfigWriter.getConfigPath(app))
        val changed = Robolectric.buildActivity(PreferenceActivity::class.java, settings).setup()
        // A change made while no config file exists does not create one when the screen is
        // destroyed.
        prefs.edit().putString("video_refresh_rate", "50").apply()
        changed.destroy()
        assertFalse(config.exists())
        config.writeText("camera_driver = \"null\"\n")
        // When a file exists but nothing changed, destroy leaves it byte for byte the same.
        Robolectric.buildActivity(PreferenceActivity::class.java, settings).setup().destroy()
        assertEquals("camera_driver = \"null\"\n", config.readText())
        val changedAgain = Robolectric.buildActivity(PreferenceActivity::class.java, settings).setup()
        // With a file present and a change made, destroy keeps the existing line and appends the
        // changed key in quoted form.
        prefs.edit().putString("video_refresh_rate", "60").apply()
        changedAgain.destroy()
        assertEquals("camera_driver = \"null\"\nvideo_refresh_rate = \"60\"\n", config.readText())
    }
}

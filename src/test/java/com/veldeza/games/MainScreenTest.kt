/*
 * Robolectric tests of the launcher screen started by startMain: the command list, the side
 * drawer, the intents started by commands and toolbar actions, the exit dialog that offers other
 * apps, the rating dialog and the styling. The private extensions shorten clicking, reading the
 * drawer's visibility and taking the next started intent. Each test starts a fresh activity and
 * reads dialogs through latestDialog.
 */
package com.veldeza.games

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ThemeColors

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun MainActivity.drawer() = findViewById<View>(R.id.drawer_view).visibility
    private fun MainActivity.next(): Intent? = shadowOf(this).nextStartedActivity
    /**
     * A chooser carries the real intent under EXTRA_INTENT. The !! make a missing chooser or
     * target fail the test at once.
     */
    private fun chooserTarget(intent: Intent?) = intent!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    @Test
    fun startShowsTheSevenCommands() {
        val activity = startMain()
        val commands = activity.findViewById<ViewGroup>(R.id.commands_view)
        // Only the count and the first label are checked here; the other commands are reached by
        // id below.
        assertEquals(7, commands.childCount)
        assertEquals("Play", (commands.getChildAt(0) as TextView).text.toString())
        assertEquals(View.GONE, activity.drawer())
        assertNotNull(activity.findViewById<View>(R.id.standard_banner))
    }

    @Test
    fun drawerOpensAndClosesByToggleMenuKeyBackShadowAndContentTouch() {
        val activity = startMain()
        activity.click(R.id.toggle_drawer)
        assertEquals(View.VISIBLE, activity.drawer())
        activity.click(R.id.toggle_drawer)
        assertEquals(View.GONE, activity.drawer())
        // Calling onCreateOptionsMenu, as the menu key does, opens the drawer and returns false,
        // so Android shows no options menu.
        assertFalse(activity.onCreateOptionsMenu(null))
        assertEquals(View.VISIBLE, activity.drawer())
        // Back first closes an open drawer and must not finish the activity.
        activity.onBackPressed()
        assertEquals(View.GONE, activity.drawer())
        assertFalse(activity.isFinishing)
        activity.setDrawerOpen(true)
        // performClick returns true only because the shadow view has a click listener.
        assertTrue(activity.click(R.id.background_shadow))
        assertEquals(View.GONE, activity.drawer())
        activity.setDrawerOpen(true)
        val content = activity.findViewById<View>(android.R.id.content)
        // A down event on the content view closes the drawer. Its listener returns false, so the
        // event is not consumed.
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        assertFalse(shadowOf(content).onTouchListener.onTouch(content, touch))
        assertEquals(View.GONE, activity.drawer())
    }

    @Test
    fun commandsStartTheirScreensAndIntents() {
        val activity = startMain()
        activity.click(R.id.command_about)
        assertEquals(AboutActivity::class.java.name, activity.next()!!.component!!.className)
        activity.click(R.id.action_about)
        assertEquals(AboutActivity::class.java.name, activity.next()!!.component!!.className)
        // The command and the toolbar action must start the same share chooser, so both go through
        // one check.
        for (id in listOf(R.id.command_share, R.id.action_share)) {
            activity.click(id)
            val share = chooserTarget(activity.next())
            assertEquals(Intent.ACTION_SEND, share.action)
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(activity.getString(R.string.desc_share_with_friends)))
        }
        activity.click(R.id.command_settings)
        val settings = activity.next()!!
        // The settings intent uses an action formed from the package name and is bound to this
        // package. PlayTest shows it resolves to PreferenceActivity.
        assertEquals(activity.packageName + ".RETRO_PREF", settings.action)
        assertEquals(activity.packageName, settings.`package`)
        activity.click(R.id.command_other)
        // Other apps are opened through a store link, which is recognised by its URI scheme.
        assertEquals("myket", activity.next()!!.data!!.scheme)
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity answers. The second click must cope with that, and checking is then turned
        // off again.
        shadowOf(activity.application).checkActivities(true)
        activity.click(R.id.command_other)
        shadowOf(activity.application).checkActivities(false)
        activity.click(R.id.action_send_mail)
        val mail = chooserTarget(activity.next())
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // Only the first recipient is checked against App.supportEmail. The subject must be the
        // app name.
        assertEquals(App.supportEmail, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        for (id in listOf(R.id.command_rate, R.id.action_rate)) {
            activity.click(id)
            assertEquals(activity.getString(R.string.rate), shadowOf(latestDialog()).title)
            latestDialog().dismiss()
        }
        // The exit action finishes at once, unlike the exit command below, which asks first.
        activity.click(R.id.action_exit)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithAdsOnAsksWithFiveOtherApps() {
        val activity = startMain()
        activity.click(R.id.command_exit)
        val dialog = latestDialog()
        val names = shadowOf(dialog).items.map { it.toString() }
        // The dialog shows five of the seven listed apps, so both the selection and the order can
        // change between runs. Entries are therefore looked up by name.
        assertEquals(5, names.size)
        assertTrue(names.all { it in listOf("Tetris Blocks", "Snake", "Street Racer", "Pinball", "Jigsaw-2", "Chess", "2048") })
        // Picks 2048 if listed, else Jigsaw-2, else the first item. Only those two have an
        // expected store link, so for any other pick the link goes unchecked.
        val index = names.indexOf("2048").takeIf { it >= 0 } ?: names.indexOf("Jigsaw-2").takeIf { it >= 0 } ?: 0
        shadowOf(dialog).clickOnItem(index)
        val store = activity.next()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        val expected = mapOf("2048" to "com.veldeza.puzzle.a2048", "Jigsaw-2" to "com.veldeza.puzzle.jigsaw_2")
        expected[names[index]]?.let { assertEquals(it, store.dataString) }
        // Back reopens the exit dialog: negative stays, neutral leads on to the rating dialog, and
        // positive finishes.
        activity.onBackPressed()
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleMain()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idleMain()
        assertEquals(activity.getString(R.string.rate), shadowOf(latestDialog()).title)
        activity.onBackPressed()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratingSavesItsTimeAndOpensTheStoreOnlyWithAStar() {
        val activity = startMain()
        activity.showRatingDialog()
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        // With no star given, the positive button saves no time (savedTimestamp stays 0) and opens
        // nothing.
        assertEquals(0L, activity.savedTimestamp)
        assertNull(activity.next())
        activity.showRatingDialog()
        // The RatingBar is the first child of the dialog's custom view.
        val bar = (shadowOf(latestDialog()).view as ViewGroup).getChildAt(0) as RatingBar
        // With four stars the time is stored, the store page for this package opens and isRated
        // becomes true.
        bar.rating = 4f
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        assertNotEquals(0L, activity.savedTimestamp)
        val store = activity.next()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(activity.packageName, store.dataString)
        assertTrue(activity.isRated())
    }

    @Test
    fun toolbarTextsButtonsAndCommandsAreStyled() {
        val offsets = mutableListOf<Long?>()
        // afterCreate runs between create and start, so each command's entrance animation and its
        // start offset can still be read.
        val activity = startMain { created ->
            val commands = created.findViewById<ViewGroup>(R.id.commands_view)
            for (i in 0 until commands.childCount) offsets += commands.getChildAt(i).animation?.startOffset
        }
        // Command i starts at i × 80 ms, so offsets run from 0 for the first to 480 for the
        // seventh.
        assertEquals(listOf(0L, 80L, 160L, 240L, 320L, 400L, 480L), offsets)
        val colors = ThemeColors.INSTANCE.colors
        // The colour index is the absolute hash of the fixed title modulo the palette size. The
        // toolbar and the status bar must both use that colour.
        val color = colors[Math.abs("Pink Panther - Pinkadelic Pursuit".hashCode()) % colors.size]
        assertEquals(color, (activity.findViewById<View>(R.id.toolbar).background as ColorDrawable).color)
        assertEquals(color, activity.window.statusBarColor)
        val play = activity.findViewById<Button>(R.id.command_play)
        assertEquals(Typeface.BOLD, play.typeface.style and Typeface.BOLD)
        assertEquals(Typeface.BOLD, activity.findViewById<TextView>(R.id.action_exit).typeface.style and Typeface.BOLD)
        // A down touch dims Play below full alpha, and the listener returns false so the click
        // still follows.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        assertFalse(shadowOf(play).onTouchListener.onTouch(play, down))
        assertTrue(play.alpha < 1f)
        activity.showRatingDialog()
        // android.R.id.button1 is the dialog's positive button, and it is bold as well.
        val title = latestDialog().findViewById<TextView>(android.R.id.button1)
        assertEquals(Typeface.BOLD, title.typeface.style and Typeface.BOLD)
    }
}

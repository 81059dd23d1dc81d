package com.veldeza.games

import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.widget.TextView
import android.view.ViewGroup

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun startShowsTheSevenCommands() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val commands = activity.findViewById<ViewGroup>(R.id.commands_view)
        assertEquals(7, commands.childCount)
        assertEquals("Play", (commands.getChildAt(0) as TextView).text.toString())
    }
}

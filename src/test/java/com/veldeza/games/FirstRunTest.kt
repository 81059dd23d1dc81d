/*
 * Robolectric tests of the launcher's first run. Each test lays out OBB files or rom folders in
 * the app's storage, starts MainActivity through startMain, which waits until the extraction
 * thread has finished, and then checks the extracted files, what was cleaned up and which dialog
 * is left on screen. Setup always comes before startMain, because the first run reads the files
 * while the activity starts.
 */
package com.veldeza.games

import android.app.AlertDialog
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunReportsTheRefusedAssetsAndTakesTheRomsFromTheObb() {
        // zip stores every entry whose name does not end in .txt, so the RAR bytes sit
        // uncompressed inside the OBB.
        zip(obbFile(context, "main"), mapOf("game.rar" to rar("stored.rar")))
        // This leftover converted folder must be removed by the first run, as checked below.
        File(context.filesDir, "converted/old").apply { parentFile!!.mkdirs() }.writeText("old")
        val activity = startMain()
        assertEquals("hogehoge", File(context.filesDir, "roms/example/hoge.txt").readText())
        assertEquals("foobar", File(context.filesDir, "roms/example/foo/bar.txt").readText())
        assertFalse(File(context.filesDir, "converted").exists())
        // installGame writes the jni marker, but after this run it must be absent.
        assertFalse(File(context.cacheDir, "jni.cache").exists())
        // Only the presence of a message is checked, not its wording.
        assertTrue(shadowOf(latestDialog()).message.isNotEmpty())
        assertFalse(activity.progress.isShowing)
    }

    @Test
    fun withLittleMemoryALargeArchiveIsExtractedThroughACacheCopy() {
        // 3 shl 20 adds 3 MiB after the RAR, and 5 shl 20 below reports 5 MiB of free memory. With
        // these sizes the archive goes through a copy in the cache folder, and that copy must be
        // deleted afterwards.
        zip(obbFile(context, "main"), mapOf("big.rar" to rar("stored.rar") + ByteArray(3 shl 20)))
        val memory = android.app.ActivityManager.MemoryInfo().apply { availMem = 5L shl 20 }
        // Robolectric's ActivityManager shadow reports this memory to the app instead of the
        // host's memory.
        shadowOf(context.getSystemService(android.app.ActivityManager::class.java)).setMemoryInfo(memory)
        startMain()
        assertEquals("foobar", File(context.filesDir, "roms/example/foo/bar.txt").readText())
        assertFalse(File(context.cacheDir, "big.rar").exists())
    }

    @Test
    fun withoutRomsOrObbTheNotAvailableDialogFinishesTheApp() {
        val activity = startMain()
        val dialog = latestDialog()
        assertEquals(context.getString(R.string.desc_obb_not_available), shadowOf(dialog).message)
        // The positive button and, on a second launch, cancelling the dialog must both finish the
        // activity. idleMain runs the posted dialog handling before the check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        assertTrue(activity.isFinishing)
        val other = startMain()
        latestDialog().cancel()
        idleMain()
        assertTrue(other.isFinishing)
    }

    @Test
    fun installAgainRunsTheExtractionWithTheProgressDialog() {
        installGame(context)
        val activity = startMain()
        // The patch OBB is added and the rom deleted after start-up, so the install action has new
        // work to do.
        zip(obbFile(context, "patch"), mapOf("second.rar" to rar("stored.rar")))
        File(context.filesDir, "roms/game.bin").delete()
        activity.findViewById<android.view.View>(R.id.action_install).performClick()
        assertTrue(activity.progress.isShowing)
        // Extraction runs off the main thread. The loop polls for up to 20 seconds and runs
        // main-looper tasks on each pass, so the dialog can be dismissed.
        val deadline = System.currentTimeMillis() + 20000
        while (activity.progress.isShowing && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            idleMain()
        }
        assertFalse(activity.progress.isShowing)
        assertTrue(File(context.filesDir, "roms/example/hoge.txt").isFile)
    }

    @Test
    fun uselessObbPromptDeletesTheObbOrIsNeverShownAgain() {
        installGame(context)
        // Roms are already installed, so this OBB is not needed and the launch prompts about it.
        val obb = zip(obbFile(context, "main"), mapOf("game.rar" to rar("stored.rar")))
        startMain()
        val prompt = latestDialog()
        assertEquals(context.getString(R.string.desc_useless_obb), shadowOf(prompt).message)
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMain()
        assertFalse(obb.exists())

        zip(obb, mapOf("game.rar" to rar("stored.rar")))
        startMain()
        // The neutral button keeps the OBB and turns the prompt off. The identity check then
        // proves that a later launch shows no new dialog.
        latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idleMain()
        assertTrue(obb.exists())
        val shown = latestDialog()
        startMain()
        assertTrue(shown === latestDialog())
    }
}

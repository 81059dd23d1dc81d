/*
 * Helpers shared by the Robolectric tests. They drive MainActivity through its lifecycle and wait
 * for its background first run. They also lay down the files that a finished install or a store
 * OBB would leave, build ZIP and RAR test data, and reach the latest dialog and the main looper.
 */
package com.veldeza.games

import android.app.AlertDialog
import android.os.Looper
import com.adivery.sdk.Adivery
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Starts the launcher as Android does and waits until its first-run thread has finished. */
fun startMain(afterCreate: (MainActivity) -> Unit = {}): MainActivity {
    // The Adivery listener list is static, so without clearing it, listeners from earlier
    // activities would build up across starts.
    Adivery.listeners.clear()
    val controller = Robolectric.buildActivity(MainActivity::class.java).create()
    val activity = controller.get()
    // Runs after create and before start, so a test can read views before anything starts on
    // screen.
    afterCreate(activity)
    controller.start().postCreate(null).resume().visible()
    // Waits until the progress dialog is gone or 20 seconds pass. Sleeping lets the worker thread
    // run between main-looper passes, and do-while idles at least once even when no progress is
    // shown.
    val deadline = System.currentTimeMillis() + 20000
    do {
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    } while (activity.progress.isShowing && System.currentTimeMillis() < deadline)
    return activity
}

/** Markers and one rom, so that the app starts as after a finished first run. */
fun installGame(app: android.content.Context, vararg roms: String = arrayOf("game.bin")) {
    // Every marker file gets the same fixed content, written exactly as given.
    for (marker in listOf("A", "jni", "B")) File(app.cacheDir, "$marker.cache").writeText("1-_arm64-v8a-myket")
    val dir = File(app.filesDir, "roms").apply { mkdirs() }
    // Each rom file holds its own name as text.
    for (rom in roms) File(dir, rom).writeText(rom)
}

fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Bytes of a RAR archive kept with the tests. */
fun rar(name: String): ByteArray = object {}.javaClass.getResourceAsStream("/rar/$name")!!.readBytes()

/** Writes a ZIP file; entries named *.txt are deflated, the others stored. */
fun zip(file: File, entries: Map<String, ByteArray>): File {
    file.parentFile.mkdirs()
    java.util.zip.ZipOutputStream(file.outputStream()).use { out ->
        for ((name, data) in entries) {
            val entry = java.util.zip.ZipEntry(name)
            if (!name.endsWith(".txt")) {
                entry.method = java.util.zip.ZipEntry.STORED
                // ZipOutputStream requires size and CRC before putNextEntry for a STORED entry, or
                // it throws.
                entry.size = data.size.toLong()
                entry.crc = java.util.zip.CRC32().apply { update(data) }.value
            }
            out.putNextEntry(entry)
            out.write(data)
        }
    }
    return file
}

/** The OBB file of the given kind (main or patch) where the store puts it, made readable. */
fun obbFile(context: android.content.Context, kind: String): File {
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
    val pkg = context.packageName
    // Follows Android's expansion-file pattern kind.version.package.obb, with version 10.
    return File(android.os.Environment.getExternalStorageDirectory(), "Android/obb/$pkg/$kind.10.$pkg.obb")
}

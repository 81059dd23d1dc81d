/*
 * Keeps the default SharedPreferences and the retro.cfg file in dataDir in step. writeConfig
 * copies every preference into the file as a string, overwriting matching keys and keeping the
 * others. The put*FromConfig helpers copy one key back into a preferences editor when the file has
 * it. dataDir must be set first, or the path becomes "null/retro.cfg".
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.io.File

/**
 * Writes the game settings into retro.cfg, and copies settings back from it.
 */
object ConfigWriter {
    /** The app's data folder: App sets it before anything else uses it. */
    @JvmField
    var dataDir: String? = null

    val gameDataDir: String? get() = dataDir

    @JvmStatic
    fun getConfigPath(ctx: Context): String = "$dataDir/retro.cfg"

    /**
     * Puts every default preference over its line of retro.cfg, once it exists: GameActivity
     * makes it on the first run, seeds its defaults and then calls this.
     */
    @JvmStatic
    fun writeConfig(ctx: Context) {
        // With no file yet, nothing is written, so this method never creates the file.
        if (!File(getConfigPath(ctx)).exists()) return
        val config = RetroConfig(getConfigPath(ctx))
        for ((key, value) in PreferenceManager.getDefaultSharedPreferences(ctx).all) {
            // toString writes booleans as true or false, which RetroConfig.getBoolean parses back;
            // numbers become their decimal text.
            config.setString(key, value.toString())
        }
        config.write()
    }

    @JvmStatic
    fun writeConfigFile(ctx: Context): String {
        writeConfig(ctx)
        return getConfigPath(ctx)
    }

    @JvmStatic
    fun putStringFromConfig(config: RetroConfig, editor: SharedPreferences.Editor, key: String) {
        // A key missing from the file leaves the editor untouched, so the stored preference keeps
        // its value.
        if (config.has(key)) editor.putString(key, config.getString(key))
    }

    @JvmStatic
    fun putBooleanFromConfig(config: RetroConfig, editor: SharedPreferences.Editor, key: String) {
        if (config.has(key)) editor.putBoolean(key, config.getBoolean(key))
    }
}

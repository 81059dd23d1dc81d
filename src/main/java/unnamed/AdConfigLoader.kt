/*
 * Loader used as a function value. Each call rereads ad_config.json from the cache folder, so it
 * reflects the file's latest content. Malformed JSON throws JSONException.
 */
package unnamed

import android.content.Context
import org.json.JSONObject
import java.io.File

/**
 * The ad config kept in the cache folder, or an empty one when there is none.
 */
class AdConfigLoader(val context: Context) : () -> JSONObject {
    override fun invoke(): JSONObject {
        val file = File(context.cacheDir, FILE_NAME)
        return if (file.isFile) JSONObject(file.readText()) else JSONObject()
    }

    companion object {
        const val FILE_NAME = "ad_config.json"
    }
}

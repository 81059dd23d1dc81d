/*
 * Function value that collects every config value that is a JSON object, skipping other values,
 * and returns one of them at random on each call.
 */
package unnamed

import org.json.JSONObject

/**
 * One of the ad config's placeholder objects, picked at random; empty when it has none.
 */
class AdPlaceholderPicker(val config: Lazy<JSONObject>) : () -> JSONObject {
    override fun invoke(): JSONObject {
        val json = config.value
        return json.keys().asSequence().mapNotNull { json.optJSONObject(it) }.toList().randomOrNull() ?: JSONObject()
    }
}

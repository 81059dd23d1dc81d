/*
 * Handles clicks on the placeholder ad. The placeholder is read through its Lazy on click, and
 * only one with a landing_url key is passed to l1 together with the activity.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.adivery.sdk.l1
import org.json.JSONObject

/**
 * Opens the placeholder ad's landing page; a placeholder without one does nothing.
 */
class AdClickListener(val activity: Activity, val placeholder: Lazy<JSONObject>) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (placeholder.value.has("landing_url")) l1(placeholder.value).a(activity)
    }
}

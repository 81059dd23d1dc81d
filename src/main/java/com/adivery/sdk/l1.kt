/*
 * Opens an ad landing URL and can limit which installed apps may handle it. The constructor reads
 * a required "landing_url" and an optional "intent_packages" array from the config. `a(context)`
 * splits the apps that can view the URL into allowed and excluded ones and shows a chooser in
 * which only the allowed apps appear. With no allowed list, no matching app, or any failure, it
 * passes the URL to `x0.b` instead.
 */
package com.adivery.sdk

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.json.JSONObject
import java.util.LinkedList
import java.util.Locale

class l1(config: JSONObject) {
    @JvmField
    val a: String = config.getString("landing_url")
    @JvmField
    val b: MutableList<String> = LinkedList()

    init {
        val whiteListIntentPackages = config.optJSONArray("intent_packages")
        if (whiteListIntentPackages != null) {
            for (i in 0 until whiteListIntentPackages.length()) {
                b.add(whiteListIntentPackages.getString(i))
            }
        }
    }

    fun a(context: Context) {
        if (b.isEmpty()) { // No whitelisted packages
            x0.b(context, a)
            return
        }
        try {
            val url = Uri.parse(a)

            val intentMain = Intent(Intent.ACTION_VIEW, url)
            // NEW_TASK is needed because `context` may not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            intentMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val whiteList: MutableList<ComponentName> = LinkedList()
            val blackList: MutableList<ComponentName> = LinkedList()
            val intent = Intent.createChooser(intentMain, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val launchables = context.packageManager.queryIntentActivities(intentMain, 0)
            for (info in launchables) {
                val pkg = info.activityInfo.packageName
                val componentName = ComponentName(
                    pkg, info.activityInfo.name
                )
                // Example: list ["com.android.chrome"] with Chrome and another browser installed
                // puts Chrome in `whiteList` and the other browser in `blackList`, so the chooser
                // offers only Chrome.
                if (b.contains(pkg.lowercase(Locale.getDefault()))) {
                    whiteList.add(componentName)
                } else {
                    blackList.add(componentName)
                }
            }
            if (whiteList.isEmpty()) {
                // Thrown so that the catch block below handles it the same way as any other
                // failure.
                throw ActivityNotFoundException("Whitelisted packages didn't match installed packages")
            }
            intent.putExtra(
                Intent.EXTRA_EXCLUDE_COMPONENTS,
                blackList.toTypedArray()
            )
            context.startActivity(intent)
        } catch (err: Exception) {
            // Any exception, including a bad URI or a failed `startActivity`, ends in the same
            // path used when the list is empty.
            x0.b(context, a)
        }
    }
}

/*
 * Handles clicks on the main menu. It maps an integer action code, fixed when the listener is
 * created, to one operation on `MainActivity`. These operations toggle the drawer, open screens,
 * share the app, show a rewarded ad, start extraction, pick a ROM, open settings or a store page,
 * rate, or send mail. Several codes share an operation: 1 and 11, 2 and 8, and 10 and any unknown
 * code.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import com.adivery.sdk.Adivery
import com.veldeza.games.AboutActivity
import com.veldeza.games.App
import com.veldeza.games.MainActivity

class MainMenuClickListener(val activity: MainActivity,
    val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val main = activity
        when (action) {
            0 -> {
                // Toggles the drawer: it closes the drawer if it is open and opens it otherwise.
                if (main.isDrawerOpen()) {
                    if (main.isDrawerOpen()) {
                        main.setDrawerOpen(false)
                    }
                } else if (!main.isDrawerOpen()) {
                    main.setDrawerOpen(true)
                }
            }
            1 -> {
                main.startActivity(Intent(main, AboutActivity::class.java))
            }
            2 -> {
                main.shareApp()
            }
            3 -> {
                if (App.adsDisabled && !App.launchPending) {
                    Adivery.configure(main.applicationContext as Application, StringConstants.adiveryAppId)
                    AdListeners.register(main, RewardedAdListener(main), false)
                }
                Adivery.showAd(StringConstants.rewardedAdPlacement)
            }

            4 -> {
                // Extraction runs on a new thread, while the task that shows the dialog or the
                // game is posted to the UI thread.
                Thread(ObbExtractTask(main, 0)).start()
                main.runOnUiThread(
                    ShowDialogOrGameTask(
                        7,
                        main.progress
                    )
                )
            }

            5 -> main.finish()
            6 -> {
                main.showRomPicker(null)
            }

            7 -> {
                // Limiting the intent to this app's package means only this app's own activity can
                // receive the settings action.
                val intent = Intent(main.packageName + ".RETRO_PREF")
                intent.setPackage(main.packageName)
                main.startActivity(intent)
            }
            8 -> {
               main.shareApp()
            }
            // Any error, such as no app handling this URI, is swallowed so the click does nothing
            // instead of crashing.
            9 -> try {
                main.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("myket://developer/com.example.retroapp")
                    )
                )

            } catch (e: Throwable) {
            }
            10 -> {
                main.showRatingDialog()
            }
            11 -> {
                main.startActivity(Intent(main, AboutActivity::class.java))
            }
            12 -> {
                main.onBackPressed()
            }
            13 -> {
                main.sendMail()
            }
            else -> {
                // Unlisted codes fall back to the rating dialog, like code 10.
                main.showRatingDialog()
            }
        }
    }


}

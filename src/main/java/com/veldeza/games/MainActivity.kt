/*
 * Serves as the main menu of a game app that runs a native emulator core, with ads, sharing,
 * rating and a slide-in drawer. onCreate wires the views, ads and click listeners, then checks
 * marker files in the cache directory to decide whether bundled encrypted archives still need
 * extracting on a background thread. extractArchive decrypts an asset, unpacks it and writes the
 * marker that hasMarker later checks, so finished archives are skipped on the next launch.
 * showRomPicker reads romsDirectory and starts NativeAdActivity with the chosen ROM, the core
 * library path and config paths. Counters, a timestamp and a flag persist in the package-named
 * SharedPreferences under the keys "c", "f" and "u".
 */
package com.veldeza.games

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.adivery.sdk.Adivery
import com.adivery.sdk.AdiveryBannerAdView
import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R
import unnamed.ActivityHost
import unnamed.ActivityUtils
import unnamed.AdListeners
import unnamed.ArchiveExtractor
import unnamed.ButtonClickListener
import unnamed.ButtonTouchBinder
import unnamed.CipherConstants
import unnamed.CloseAppClickListener
import unnamed.ConfigWriter
import unnamed.DialogRunnable
import unnamed.DrawerHost
import unnamed.DialogOptionClickListener
import unnamed.MainActivityListener
import unnamed.MainMenuClickListener
import unnamed.ObbExtractTask
import unnamed.RatingListener
import unnamed.RewardedAdListener
import unnamed.ShowDialogOrGameTask
import unnamed.StorageHost
import unnamed.StringConstants
import unnamed.ToolbarAnimHost
import unnamed.ToolbarHost
import unnamed.ToolbarTinter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Vector
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

/**
 * Implements several host interfaces so that helper classes can reach this activity's views,
 * preferences and storage through them rather than through the concrete class.
 */
class MainActivity : Activity(), ActivityHost, ButtonTouchBinder, ToolbarAnimHost, ToolbarHost, DrawerHost, ToolbarTinter, StorageHost {
    /**
     * These lateinit views are assigned in onCreate and must not be touched before it runs.
     */
    private lateinit var bannerAd: AdiveryBannerAdView
    lateinit var progress: Dialog
    private lateinit var contentView: ViewGroup
    private lateinit var toolbar: View
    private lateinit var toggleDrawer: View
    private lateinit var backgroundShadow: View
    private lateinit var drawerView: ViewGroup
    private lateinit var commandsView: ViewGroup
    /**
     * Each lazy lookup runs findViewById on first access, so it only works after setContentView in
     * onCreate.
     */
    private val actionSendMail by lazy { findViewById<TextView>(R.id.action_send_mail) }
    private val actionRate by lazy { findViewById<TextView>(R.id.action_rate) }
    private val actionAbout by lazy { findViewById<TextView>(R.id.action_about) }
    private val actionShare by lazy { findViewById<TextView>(R.id.action_share) }
    private val actionDisableAds by lazy { findViewById<TextView>(R.id.action_disable_ads) }
    private val actionInstall by lazy { findViewById<TextView>(R.id.action_install) }
    private val actionExit by lazy { findViewById<TextView>(R.id.action_exit) }
    private val commandPlay by lazy { findViewById<TextView>(R.id.command_play) }
    private val commandSettings by lazy { findViewById<TextView>(R.id.command_settings) }
    private val commandShare by lazy { findViewById<TextView>(R.id.command_share) }
    private val commandOther by lazy { findViewById<TextView>(R.id.command_other) }
    private val commandRate by lazy { findViewById<TextView>(R.id.command_rate) }
    private val commandAbout by lazy { findViewById<TextView>(R.id.command_about) }
    private val commandExit by lazy { findViewById<TextView>(R.id.command_exit) }
    /**
     * setContentView has to come first because every findViewById call and lazy view property
     * depends on the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        contentView = findViewById<View>(android.R.id.content) as ViewGroup
        drawerView = findViewById(R.id.drawer_view)
        commandsView = findViewById(R.id.commands_view)
        setToggleDrawer(findViewById(R.id.toggle_drawer))
        setBackgroundShadow(findViewById(R.id.background_shadow))
        bannerAd = findViewById(R.id.standard_banner)
        setToolbar(findViewById(R.id.toolbar))
        // The progress dialog cannot be cancelled, so it stays up until other code dismisses it.
        progress = Dialog(this@MainActivity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_progress)
            setCancelable(false)
            styleTexts(window?.decorView)
        }
        // The banner loads only while ads are enabled; the rewarded listener is registered either
        // way and gets the current flag.
        if (!App.adsDisabled) bannerAd.loadAd()
        AdListeners.register(this, RewardedAdListener(this), App.adsDisabled)
        visitView(contentView)
        styleTexts(contentView)
        ButtonTouchBinder.TouchHelpers.bindButtons(this, contentView)
        animateViews(commandsView)
        animateToolbar(toolbar)
        // Extraction starts when any of the three markers is missing or the ROM folder is empty,
        // so one failed archive is enough to rerun it; the work runs on a new thread, leaving the
        // UI thread free.
        if (!hasMarker("A") || !hasMarker("jni") || !hasMarker("B") || isRomsEmpty()) {
            Thread(ObbExtractTask(this, 0)).start()
            runOnUiThread(ShowDialogOrGameTask(7, progress))
        }
        // Offers to act on leftover expansion files only when the "u" preference is unset, ROMs
        // are already present and at least one version-10 obb file exists.
        if (!prefs.getBoolean("u", false) && !isRomsEmpty() && getObbFiles(10).isNotEmpty()) {
            AlertDialog.Builder(this@MainActivity).apply {
                setTitle(android.R.string.dialog_alert_title)
                setMessage(R.string.desc_useless_obb)
                setNegativeButton(android.R.string.cancel, null)
                setPositiveButton(android.R.string.ok, ButtonClickListener(this@MainActivity, 0))
                setNeutralButton(R.string.never, ButtonClickListener(this@MainActivity, 1))
                styleTexts(show().window?.decorView)
            }
        }
        // If the ads flag is set but the user has neither rated nor reached 30 saved counts, this
        // turns ads back on.
        configureAds()
        ActivityUtils.setup(this)
        // Each view passes its own code, so one listener class handles the whole menu and drawer.
        toggleDrawer.setOnClickListener(MainMenuClickListener(this,0))
        contentView.setOnTouchListener(MainActivityListener(this, this))
        commandPlay.setOnClickListener(MainMenuClickListener(this,6))
        commandSettings.setOnClickListener(MainMenuClickListener(this,7))
        commandShare.setOnClickListener(MainMenuClickListener(this,8))
        commandOther.setOnClickListener(MainMenuClickListener(this,9))
        commandRate.setOnClickListener(MainMenuClickListener(this,10))
        commandAbout.setOnClickListener(MainMenuClickListener(this,11))
        commandExit.setOnClickListener(MainMenuClickListener(this,12))
        actionSendMail.setOnClickListener(MainMenuClickListener(this,13))
        actionRate.setOnClickListener(MainMenuClickListener(this,14))
        actionAbout.setOnClickListener(MainMenuClickListener(this,1))
        actionShare.setOnClickListener(MainMenuClickListener(this,2))
        actionDisableAds.setOnClickListener(MainMenuClickListener(this,3))
        actionInstall.setOnClickListener(MainMenuClickListener(this,4))
        actionExit.setOnClickListener(MainMenuClickListener(this,5))
    }
    /**
     * Builds a plain-text share message from the share description, the store URL and a fixed
     * package name, then lets the user pick the target app.
     */
    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND)
        val text = "${getString(R.string.desc_share_with_friends)}${StringConstants.storeUrl}com.example.psx.pink_panther___pinkadelic_pursuit"
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, "Share via"))
    }
    /**
     * Looks for main and patch obb files for one version code under the shared obb folder. From
     * onCreate it is called with 10 and checks only 10; called with 25, it checks 25, then 15,
     * then 5, and returns empty if none of them match.
     */
    override fun getObbFiles(versionCode: Int): Array<String> {
        val list = Vector<String>()
        val p = packageName
        Environment.getExternalStorageState().apply {
            if (this == Environment.MEDIA_MOUNTED) {
                Environment.getExternalStorageDirectory().let {
                    val path = File("$it/Android/obb/$p")
                    if (path.exists()) {
                        if (versionCode > 0) File("$path${File.separator}main.$versionCode.$p.obb").run {
                            if (isFile) {
                                list += toString()
                            }
                        }
                        if (versionCode > 0) File("$path${File.separator}patch.$versionCode.$p.obb").run {
                            if (isFile) {
                                list += toString()
                            }
                        }
                    }
                }
            }
        }
        // Falls back to older version codes in steps of 10 while nothing is found
        return list.toTypedArray().also { if (it.isEmpty() && versionCode > 10) return getObbFiles(versionCode - 10) }
    }
    fun configureAds() {
        // With the flag set, a rated app or a count of 30 or more keeps ads off. For example, a
        // count of 12 with no rating configures Adivery and clears the flag. When the flag is
        // already false, nothing happens.
        if (App.adsDisabled && (isRated() || savedCount >= 30)) return
        if (App.adsDisabled && !isRated() && savedCount < 30) {
            Adivery.configure(applicationContext as Application, StringConstants.adiveryAppId)
            App.adsDisabled = false
            App.launchPending = true
        }
    }
    override fun getHostActivity(): MainActivity {
        return this
    }

    override fun onAdClosed() {
    }
    /**
     * Returns 0 when no timestamp has been saved yet.
     */
    override fun getSavedTimestamp(): Long {
        return prefs.getLong("f", 0L)
    }
    /**
     * The mailto: data limits the chooser to email apps; the support address and the app name fill
     * the recipient and subject.
     */
    override fun sendMail() {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(App.supportEmail))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)),
            "\u0627\u0631\u0633\u0627\u0644 \u0627\u06cc\u0645\u06cc\u0644 \u0628\u0627..."))
    }
    @Throws(IOException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun extractArchive(destDir: File, name: String){
        try {
            openEncryptedAsset(name).use {
                if (copyIfLowMemory(it, name, null)) ArchiveExtractor.extractFile(cacheDirectory.resolve(name), destDir, "Pink Panther - Pinkadelic Pursuit_ra_arm64-v8a_myket_exampleRelease")
                else ArchiveExtractor.extractStream(it, destDir, "Pink Panther - Pinkadelic Pursuit_ra_arm64-v8a_myket_exampleRelease")
            }
            // Removes the temporary copy; when no copy was made, delete simply finds nothing.
            cacheDirectory.resolve(name).delete()
            getCacheFile(name).writeText("1-_arm64-v8a-myket")
        } catch (e: FileNotFoundException) {
            // A missing asset still gets a marker, so it is not retried on later launches.
            getCacheFile(name).writeText("1-_arm64-v8a-myket")
        } catch (e: Exception) {
            // For any other failure, no marker is written, so onCreate starts extraction again
            // next time; the error is shown on the UI thread.
            runOnUiThread(DialogRunnable(this, e, 12))
        }
    }
    override fun showRomPicker(rom: File?) {
        // listFiles returns null when the directory is missing or not a directory, which counts as
        // no files.
        val files = romsDirectory.listFiles().orEmpty()
        // The picker appears only when no rom was passed and more than one file exists. With one
        // file it launches directly, and with none the missing game data is reported.
        if (rom == null && files.isEmpty()) AlertDialog.Builder(this@MainActivity).setTitle(android.R.string.dialog_alert_title)
            .setMessage(R.string.desc_obb_not_available).setPositiveButton(android.R.string.ok, null).show()
        else if (rom == null && files.size > 1) AlertDialog.Builder(this@MainActivity).apply {
            // Lists the files by name without extension; the selection is handled with the same
            // files array and code 1.
            setItems(files.map { it.nameWithoutExtension }.toTypedArray(), DialogOptionClickListener(this@MainActivity, files, 1))
            styleTexts(show().window?.decorView)
        } else {
            // Uses the passed ROM or, when none was given, the single file found.
            val intent = Intent(this@MainActivity, NativeAdActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("ROM", (rom ?: files[0]).path)
            val app = application as App
            // The core library is taken from the first ABI folder that exists in the cache
            // directory, falling back to the device's third supported ABI and to null if that
            // index is out of range.
            val abi1Arm64Dir = File(app.cacheDir, App.primaryAbi)
            val abi2Arm32Dir = File(app.cacheDir, App.secondaryAbi)
            val libraryDir = if (abi1Arm64Dir.exists()) abi1Arm64Dir else if (abi2Arm32Dir.exists()) abi2Arm32Dir else try {
                File(app.cacheDir, Build.SUPPORTED_ABIS[2])
            } catch (e: Exception) {
                null
            }
            startActivity(intent.putExtra("LIBRETRO", "$libraryDir/${StringConstants.coreLibrary}")
                .putExtra("CONFIGFILE", ConfigWriter.writeConfigFile(this@MainActivity))
                .putExtra("CONFIGFILE", applicationInfo.dataDir + "/retro.cfg")
                .putExtra("IME", Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD))
                .putExtra("DATADIR", applicationInfo.dataDir)
                .putExtra("EXTDIR", ConfigWriter.gameDataDir)
                .putExtra("ORIENTATION", "")
                .putExtra("APK", applicationInfo.sourceDir)
                .putExtra("EXTERNAL", applicationInfo.dataDir)
            )
        }
    }
    /**
     * Alias for the app cache directory, which holds the marker files, temporary archive copies
     * and the fallback ROM folder.
     */
    val cacheDirectory: File
        get() = cacheDir
    val romsDirectory: File
        get() {
            // Prefers files/roms when it has at least one entry; a missing folder (null list) or
            // an empty one falls back to cache/roms.
            return filesDir.resolve("roms").run { if (list()?.isEmpty() == false) this else null } ?: cacheDirectory.resolve("roms")
        }
    /**
     * For example, "A" maps to cacheDir/A.cache.
     */
    fun getCacheFile(path: String): File = File(cacheDirectory, "$path.cache")
    /**
     * Reads 0 when the count was never saved.
     */
    val savedCount: Int get() = prefs.getInt("c", 0)
    // Copies the archive to the cache when free memory is below twice its size
    @Throws(IOException::class)
    fun copyIfLowMemory(input: InputStream, archive: String, descriptor: AssetFileDescriptor?): Boolean {
        // Values are converted to whole megabytes by integer division. For example, 300 MB free
        // with a 200 MB asset gives a threshold of 400, so the input is copied and true is
        // returned.
        val mi = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).run {
            getMemoryInfo(mi)
            val availableMegs = mi.availMem / 1048576L
            // Without a descriptor the asset is opened here only to read its length.
            val fd = descriptor ?: assets.openFd(archive)
            val size = fd.length / 1048576L
            // A passed descriptor is closed by its caller.
            if (descriptor == null) fd.close()
            val threshold = size * 2
            val lowMemory = availableMegs < threshold
            if (lowMemory) {
                // copyTo reads the input to its end, which leaves it exhausted.
                FileOutputStream(cacheDirectory.resolve(archive)).use { input.copyTo(it) }
            }
            return lowMemory
        }
    }
    /**
     * A missing folder counts as empty, just like one with no files.
     */
    fun isRomsEmpty() = romsDirectory.listFiles().let {
        it == null || it.isEmpty()
    }
    /**
     * The marker counts only when the file exists and its text matches the exact string that
     * extractArchive writes.
     */
    fun hasMarker(path: String) = getCacheFile(path).run { exists() && readText() == "1-_arm64-v8a-myket" }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        // The menu key toggles the drawer, and returning false keeps the system options menu from
        // showing.
        if (isDrawerOpen()) setDrawerOpen(false) else setDrawerOpen(true)
        return false
    }
    fun setToggleDrawer(toggleDrawer: View) {
        this.toggleDrawer = toggleDrawer
    }
    fun setBackgroundShadow(backgroundShadow: View) {
        this.backgroundShadow = backgroundShadow
    }
    fun setToolbar(toolbar: View) {
        this.toolbar = toolbar
    }
    override fun onBackPressed() {
        // With ads on, back opens an exit dialog offering five randomly chosen apps from the
        // "apps" asset, plus OK to close and a rate button.
        if (isDrawerOpen()) setDrawerOpen(false) else if (App.adsDisabled) super.onBackPressed() else AlertDialog.Builder(this@MainActivity).apply {
            // The asset is split on semicolons and the piece after the last one is dropped; at
            // least five entries must remain for subList to succeed.
            val apps = assets.open("apps").bufferedReader().use { it.readText() }.split(";").toMutableList().apply { removeLast() }.shuffled().subList(0, 5)
            // Shows only the last dot-separated part of each entry, so "a.b.game" is listed as
            // "game".
            val names = apps.map { it.split(".").last() }.toTypedArray()
            setPositiveButton(android.R.string.ok, CloseAppClickListener(this@MainActivity, 0))
            setNegativeButton(android.R.string.cancel,null)
            setNeutralButton(R.string.rate, CloseAppClickListener(this@MainActivity, 1))
            setTitle(R.string.close_message)
            setItems(names, DialogOptionClickListener(this@MainActivity, apps, 0))
            show().window.run {
                styleTexts(this?.decorView)
            }
        }
    }
    fun saveCount(count:Int) {
        prefs.edit().putInt("c", count).apply()
    }
    fun saveTimestamp(time: Long) {
        prefs.edit().putLong("f", time).apply()
    }
    fun isDrawerOpen() = drawerView.visibility == View.VISIBLE
    /**
     * When opening, the drawer is made visible before the slide animation starts so the animation
     * can be seen.
     */
    fun setDrawerOpen(open: Boolean) {
        if (open) drawerView.visibility = View.VISIBLE
        val an = AnimationUtils.loadAnimation(this@MainActivity, if (open) android.R.anim.slide_in_left else R.anim.slide_out_left)
        an.repeatMode = if (open) Animation.RESTART else Animation.REVERSE
        drawerView.startAnimation(an)
        backgroundShadow.animate().alpha(if (open) 0.8f else 0f).start()
        // The dimmed shadow closes the drawer on tap only while the drawer is open; when closed,
        // it is neither clickable nor dimmed.
        backgroundShadow.setOnClickListener(if (open) View.OnClickListener { setDrawerOpen(false) } else null)
        backgroundShadow.isClickable = open
        if (!open) drawerView.visibility = View.GONE
    }
    fun animateToolbar(view: View) {
        val an = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
        view.startAnimation(an)
    }
    fun showRatingDialog() {
        // Shows a five-star bar that accepts only whole stars; the listener reads the bar when OK
        // is pressed.
        AlertDialog.Builder(this@MainActivity).apply {
            val layout = LinearLayout(this@MainActivity)
            val bar = RatingBar(this@MainActivity)
            layout.gravity = Gravity.CENTER
            bar.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            bar.numStars = 5
            bar.stepSize = 1.0f
            layout.addView(bar)
            setPositiveButton(android.R.string.ok, RatingListener(bar, this, this@MainActivity))
            setNegativeButton(android.R.string.cancel, null)
            setTitle(R.string.rate)
            setView(layout)
            styleTexts(show().window?.decorView)
        }
    }
    fun getPrefsEditor(): SharedPreferences.Editor{
        return prefs.edit()
    }
    /**
     * Fetched on every access from the package-named private file; all count, timestamp and flag
     * keys live here.
     */
    val prefs: SharedPreferences
        get() = getSharedPreferences(packageName, Context.MODE_PRIVATE)
    @SuppressLint("GetInstance")
    @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun openEncryptedAsset(name: String): BufferedInputStream {
        val algorithm = CipherConstants.algorithm
        val key = SecretKeySpec(StringConstants.assetKey, algorithm)
        val cipher = Cipher.getInstance(algorithm)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return CipherInputStream(assets.open(name).buffered(), cipher).buffered()
    }
    val isBazaarStore: Boolean get() = "1-_arm64-v8a-myket".contains("bazaar")
    val isMyketStore: Boolean get() = "1-_arm64-v8a-myket".contains("myket")
    companion object {
        private const val INITIAL_MODE = 0
    }
}

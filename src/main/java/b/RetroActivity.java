/*
 * Native activity that runs the emulator, oriented from the static launch intent that GameActivity
 * stores in retro. Each resume sets the orientation and immersive fullscreen, and caches the
 * vibrator and decor view that hapticFeedback uses. onRetroArchExit copies selected keys from the
 * config file back into the default preferences and then finishes.
 */
package b;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

import unnamed.ConfigWriter;
import unnamed.RetroConfig;

public class RetroActivity extends NativeActivity {
    /**
     * Set by GameActivity before this activity starts; onResume dereferences it, so it must not be
     * null by then.
     */
    public static Intent retro;
    View decorView;
    Vibrator vibrator;

    /**
     * A negative duration gives a keyboard-tap haptic on the decor view, and anything else
     * vibrates for that many milliseconds. Both fields are filled in onResume, so calling this
     * earlier hits null.
     */
    public void hapticFeedback(int ms) {
        if(ms < 0)
            decorView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        else
            vibrator.vibrate(ms);
    }

    @Override
    public void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait only when the launch intent carries isPortrait true; a missing extra means
        // sensor landscape.
        if (retro.getBooleanExtra("isPortrait", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        decorView = getWindow().getDecorView();
        // This second call replaces the flags set above, so this set, which adds IMMERSIVE, is
        // what stays in effect.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void onRetroArchExit() {
        // Copy settings written by RetroArch back into the preferences.
        String config = ConfigWriter.getConfigPath(this);
        RetroConfig conf = new RetroConfig(config);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        ConfigWriter.putStringFromConfig(conf, edit, "audio_latency");
        ConfigWriter.putStringFromConfig(conf, edit, "input_overlay");
        ConfigWriter.putBooleanFromConfig(conf, edit, "input_overlay_enable");
        ConfigWriter.putBooleanFromConfig(conf, edit, "input_autodetect_enable");
        ConfigWriter.putStringFromConfig(conf, edit, "video_refresh_rate");
        ConfigWriter.putBooleanFromConfig(conf, edit, "mame_titles");
        edit.commit();
        // GameActivity started this activity with request code 1001 and finishes on its result.
        finish();
    }

    @Override
    public void onLowMemory() {
        // Intentionally does nothing
    }

    @Override
    public void onTrimMemory(int level) {
        // Intentionally does nothing
    }
}

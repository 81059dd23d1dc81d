/*
 * Shows the preference screen and listens to the default shared preferences while it lives. Any
 * change sets a static flag. On destroy the listener is dropped, and if the flag was set,
 * ConfigWriter.writeConfig runs once.
 */
package b;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.nostalgygames.psx.pink_panther___pinkadelic_pursuit.R;

import unnamed.ConfigWriter;

public final class PreferenceActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static boolean prefChanged;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.preference_viewpager);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        if(prefChanged) {
            ConfigWriter.writeConfig(this);
            // Cleared after writing, so the next visit writes only if something changes again.
            prefChanged = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        prefChanged = true;
    }
}

/*
 * Prepares retro.cfg in the app data directory and then hands off to the emulator activity. On
 * first run the file is created with fixed defaults. On every create, each default-preference
 * value replaces its matching quoted line, and input_overlay is pointed at an overlay chosen by
 * resolution, orientation and language. The launch intent is built lazily from this activity's own
 * intent, stored in RetroActivity.retro, and started by a delayed task. Results coming back decide
 * whether it is relaunched or this activity finishes.
 */
package com.veldeza.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import b.RetroActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.CoreUtils;
import unnamed.ConfigWriter;
import unnamed.ShowDialogOrGameTask;
import unnamed.StringUtils;

public final class GameActivity extends Activity {
    /**
     * Built on the first getValue, so it copies whatever extras this activity's intent has at that
     * moment, including isPortrait added in onCreate.
     */
    public final Lazy<Intent> retroIntent;

    public GameActivity() {
        final class RetroIntentFactory extends Lambda<Intent> implements Function0<Intent> {
            RetroIntentFactory() {
                super(0);
            }

            @Override
            public final Intent invoke() {
                Intent intent = new Intent(GameActivity.this.getPackageName() + ".RETRO");
                intent.putExtras(GameActivity.this.getIntent());
                intent.setPackage(GameActivity.this.getPackageName());
                Intent intent2 = GameActivity.this.getIntent();
                Intrinsics.checkNotNullExpressionValue(intent2, "intent");
                String libretroCore = intent2.getStringExtra("LIBRETRO");
                // The LIBRETRO extra is required; without it this check throws when the intent is
                // first built.
                Intrinsics.checkNotNull(libretroCore);
                // Cores whose name ends in ppsspp.so run without FLAG_ACTIVITY_NEW_TASK; all
                // others get their own task.
                if (!StringUtils.endsWith(libretroCore, "ppsspp.so")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return intent;
            }
        }
        this.retroIntent = LazyKt.lazy(new RetroIntentFactory());
    }

    public final String resolveConfig(String name) {
        // Returns the name unchanged when that file exists in the overlay directory, otherwise
        // null so callers can fall back.
        return new File(CoreUtils.getOverlayDir(this) + name).exists() ? name : null;
    }

    public final File getRetroConfigFile(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new File(context.getApplicationInfo().dataDir, "retro.cfg");
    }

    /**
     * Replaces the first line of the form key = "..." with the given value, so existing keys are
     * updated and absent keys add nothing. For key rewind_enable and value true, rewind_enable =
     * "false" becomes rewind_enable = "true".
     */
    public final String replaceConfigValue(String baseConfig, String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String pattern = key.concat(" = \".*\"");
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        Pattern compiledPattern = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiledPattern, "compile(pattern)");
        String replacement = key + " = \"" + value + "\"";
        Intrinsics.checkNotNullParameter(replacement, "replacement");
        String replaceFirst = compiledPattern.matcher(baseConfig).replaceFirst(replacement);
        Intrinsics.checkNotNullExpressionValue(replaceFirst, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        return replaceFirst;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent options) {
        super.onActivityResult(requestCode, resultCode, options);
        // Any result other than OK or CANCELED starts the emulator again with the stored intent
        // and the same request code; OK or CANCELED ends this activity.
        if(resultCode != RESULT_OK && resultCode != RESULT_CANCELED)
        {
            startActivityForResult(RetroActivity.retro, 1001);
        }
        else
        {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle options) {
        try {
            super.onCreate(options);

            // Only on first run: creates the file, writes the defaults, then runs
            // ConfigWriter.writeConfig on top of it. Later runs keep the existing file.
            if (!getRetroConfigFile(this).exists()) {
                getRetroConfigFile(this).createNewFile();
                StringBuilder overlayConfigBuilder = new StringBuilder();
                overlayConfigBuilder.append("\n");
                overlayConfigBuilder.append("input_overlay = \"" + CoreUtils.getOverlayDir(this) + "Default.cfg" + "\"" + "\n");
                overlayConfigBuilder.append("camera_driver = \"null\"" + "\n");
                overlayConfigBuilder.append("location_driver = \"null\"" + "\n");
                overlayConfigBuilder.append("back_as_menu_toggle_enable = \"false\"" + "\n");
                overlayConfigBuilder.append("history_list_enable = \"false\"" + "\n");
                overlayConfigBuilder.append("input_descriptor_label_show = \"false\"" + "\n");
                overlayConfigBuilder.append("autoconfig_descriptor_label_show = \"false\"" + "\n");
                overlayConfigBuilder.append("rewind_enable = \"false\"" + "\n");
                overlayConfigBuilder.append("rewind_granularity = \"2\"" + "\n");
                overlayConfigBuilder.append("input_max_users = \"1\"" + "\n");
                overlayConfigBuilder.append("load_dummy_on_core_shutdown = \"false\"" + "\n");

                CoreUtils.writeText(getRetroConfigFile(this), overlayConfigBuilder.toString());
                ConfigWriter.writeConfig(this);
            }

            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(this)");
            String baseConfig = defaultSharedPreferences.getBoolean("overlay_low_resolution", false) ? "Low-resolution/basic_overlay.cfg" : "Default.cfg";
            String portConfig = null;
            // If the portrait variant of the chosen overlay is missing, the preference is switched
            // off so isPortrait below reads false and the base overlay is used.
            if (defaultSharedPreferences.getBoolean("overlay_orientation_portrait", false)) {
                portConfig = resolveConfig(StringUtils.withSuffix(baseConfig, "_port.cfg"));
                if (portConfig == null) {
                    defaultSharedPreferences.edit().putBoolean("overlay_orientation_portrait", false).apply();
                }
            }

            if (portConfig != null) {
                baseConfig = portConfig;
            }
            String language = getResources().getConfiguration().getLocales().get(0).getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "resources.configuration.locales.get(0).language");
            String lowercase = language.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowercase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            // Lowercased with the root locale, so a language of FR yields the suffix _fr.cfg. If
            // no such file exists, the orientation-chosen overlay is kept.
            String withSuffix = StringUtils.withSuffix(baseConfig, "_" + lowercase + ".cfg");
            String finalConfig = resolveConfig(withSuffix);
            if (finalConfig == null) {
                finalConfig = baseConfig;
            }

            String overlayPath = CoreUtils.getOverlayDir(this) + finalConfig;
            String finalConfigString = CoreUtils.readText(getRetroConfigFile(this));
            // Every stored preference key is tried against the file, with values turned into text
            // by String.valueOf, so booleans become true or false.
            Iterator<String> it = defaultSharedPreferences.getAll().keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Intrinsics.checkNotNullExpressionValue(key, "s");
                finalConfigString = replaceConfigValue(finalConfigString, key, String.valueOf(defaultSharedPreferences.getAll().get(key)));
            }
            // Applied after the loop so the computed overlay path wins over any input_overlay
            // preference.
            String finalConfigString2 = replaceConfigValue(finalConfigString, "input_overlay", overlayPath);

            CoreUtils.writeText(getRetroConfigFile(this), finalConfigString2);
            Intent intent = getIntent();
            intent.putExtra("isPortrait", defaultSharedPreferences.getBoolean("overlay_orientation_portrait", false));


            setVolumeControlStream(AudioManager.STREAM_MUSIC);



            // First access to the lazy intent happens here, after isPortrait has been added, and
            // RetroActivity reads it on resume.
            RetroActivity.retro = this.retroIntent.getValue();
            // The task runs 70 ms later on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new ShowDialogOrGameTask(8, this), 70L);
            CoreUtils.verifyPackageName(this);
        } catch (Throwable th) {
            // Every throwable, checked or not, leaves onCreate unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Colours the status bar from ThemeColors, choosing the entry by a fixed string's hash modulo the
 * list size, so every launch gets the same colour.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

public final class ActivityUtils {
    /**
     * Colours the status bar with the toolbar's palette colour.
     */
    public static void setup(Activity activity) {
        List<Integer> colors = ThemeColors.INSTANCE.colors;
        int index = Math.abs("Pink Panther - Pinkadelic Pursuit".hashCode());
        activity.getWindow().setStatusBarColor(colors.get(index % colors.size()));
    }
}

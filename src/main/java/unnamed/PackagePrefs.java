/*
 * Reads the ad count and the rating time from the package-named preferences, both zero when unset.
 * Through StorageHost's isRated, a zero time means not rated.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad count ("c") and rating time ("f") in the preferences named after the package.
 */
public final class PackagePrefs implements StorageHost {
    public final SharedPreferences prefs;

    public PackagePrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public int getCount() {
        return prefs.getInt("c", 0);
    }

    @Override
    public long getSavedTimestamp() {
        return prefs.getLong("f", 0L);
    }
}

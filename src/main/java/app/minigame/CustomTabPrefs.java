/*
 * Reads the customTabOpen flag from the private customTabFlag preferences file. It returns true
 * when the key has never been written.
 */
package app.minigame;

import android.content.Context;
import android.content.SharedPreferences;

public final class CustomTabPrefs {

    public static boolean isCustomTabOpen(Context context) {
        final SharedPreferences sp = context.getSharedPreferences(
                "customTabFlag", Context.MODE_PRIVATE);
        return sp.getBoolean("customTabOpen", true);
    }
}

/*
 * Hands out one wrapper per SharedPreferences file name and caches each in a static map, so
 * repeated requests reuse the same instance. Small write helpers either queue each change or
 * commit it at once.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

@SuppressLint({"ApplySharedPref"})
public final class SpUtils {
    public final static ArrayMap<String, SpUtils> cache = new ArrayMap<>();

    public SharedPreferences prefs;

    // The empty name resolves to the file spUtils through the blank check in getNamedInstance.
    public static SpUtils getInstance(Context context) {
        return getNamedInstance(context, "");
    }

    public static SpUtils getNamedInstance(Context context, String name) {
        // Blank or whitespace-only names fall back to the default file
        blankCheck: {
            if (name != null) {
                int length = name.length();
                for (int i = 0; i < length; i++) {
                    if (!Character.isWhitespace(name.charAt(i))) {
                        break blankCheck;
                    }
                }
            }
            name = "spUtils";
        }
        ArrayMap<String, SpUtils> arrayMap = cache;
        // Only the first request for a name opens the file. Later calls return the stored wrapper,
        // so a name of two spaces and an empty name both give the same spUtils instance.
        SpUtils orDefault = arrayMap.getOrDefault(name, null);
        if (orDefault == null) {
            orDefault = new SpUtils();
            // MODE_PRIVATE makes the file readable only by the calling app.
            orDefault.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            arrayMap.put(name, orDefault);
        }
        return orDefault;
    }

    // Takes the value before the key, unlike putString3, and always queues the write with apply.
    public final void putInt3(int value, String key) {
        this.prefs.edit().putInt(key, value).apply();
    }

    // With sync true the write blocks until it is on disk (commit); with sync false it is queued
    // with apply.
    public final void putString3(String key, String value, boolean sync) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sync) {
            sharedPreferences.edit().putString(key, value).commit();
        } else {
            sharedPreferences.edit().putString(key, value).apply();
        }
    }

    // Follows the same sync rule as putString3 for deleting a key.
    public final void remove2(String key, boolean sync) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sync) {
            sharedPreferences.edit().remove(key).commit();
        } else {
            sharedPreferences.edit().remove(key).apply();
        }
    }
}

/*
 * Wraps one private SharedPreferences file, always opened through the application context, with
 * typed writers and readers. Writers use apply, so the in-memory value changes at once and the
 * disk write follows in the background. When a key holds a value of another type, the readers
 * return null or the default instead of throwing, and getDataLong also accepts numeric text.
 */
package app.shell;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * The app's settings store: one SharedPreferences file ("user_setting") holding the values that
 * server config, pop-up counters and first-run flags put there.
 */
public final class ShellSettings {

    /**
     * Every getter and setter here goes through this one file.
     */
    public static final String SP_NAME = "user_setting";

    private ShellSettings() {
    }

    public static SharedPreferences getUserSettingSp(Context context) {
        // Using the application context keeps the file independent of the caller's lifecycle.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putData(Context context, String key, String value) {
        getUserSettingSp(context).edit().putString(key, value).apply();
    }

    public static void putData(Context context, String key, boolean value) {
        getUserSettingSp(context).edit().putBoolean(key, value).apply();
    }

    public static void putData(Context context, String key, long value) {
        getUserSettingSp(context).edit().putLong(key, value).apply();
    }

    public static void putData(Context context, String key, int value) {
        // An int is stored as a long, so read it back with getDataLong; getInt on this key would
        // hit a stored long.
        getUserSettingSp(context).edit().putLong(key, value).apply();
    }

    public static void putData(Context context, String key, Set<String> value) {
        getUserSettingSp(context).edit().putStringSet(key, value).apply();
    }

    /** The string under key, or null when none (or another type) is stored. */
    public static String getData(Context context, String key) {
        return getDataString(context, key);
    }

    public static String getDataString(Context context, String key) {
        try {
            // getString throws ClassCastException when the key holds a non-string value, so that
            // case maps to null.
            return getUserSettingSp(context).getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static String getDataString(Context context, String key, String defValue) {
        String value = getDataString(context, key);
        // A stored string, even an empty one, wins over defValue; only a missing or non-string
        // value falls back.
        return value == null ? defValue : value;
    }

    public static boolean getDataBoolean(Context context, String key) {
        return getDataBoolean(context, key, false);
    }

    public static boolean getDataBoolean(Context context, String key, boolean defValue) {
        try {
            // A non-boolean value under the key gives defValue rather than an exception.
            return getUserSettingSp(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static long getDataLong(Context context, String key) {
        return getDataLong(context, key, 0L);
    }

    public static long getDataLong(Context context, String key, long defValue) {
        SharedPreferences sp = getUserSettingSp(context);
        try {
            return sp.getLong(key, defValue);
        } catch (ClassCastException e) {
            // a value that server config stored as text
            try {
                // Text is trimmed before parsing, so " 42 " yields 42; "abc" throws
                // NumberFormatException, a boolean throws ClassCastException, and both are caught
                // below.
                String value = sp.getString(key, null);
                return value == null ? defValue : Long.parseLong(value.trim());
            } catch (RuntimeException ignored) {
                return defValue;
            }
        }
    }

    public static Set<String> getDataStringSet(Context context, String key) {
        try {
            return getUserSettingSp(context).getStringSet(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * Removes the key whatever type it holds, despite the method's name.
     */
    public static void removeDataString(Context context, String key) {
        getUserSettingSp(context).edit().remove(key).apply();
    }
}

// Stand-in for Tencent CrabShell (the shell loader), which no registry serves: small typed values
// kept in the shell's SharedPreferences file.
package com.tencent.crabshell.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class DataSavingUtils {

    private static final String FILE = "crabshell_data";

    private DataSavingUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putData(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getDataBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static String getDataString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static long getDataLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}

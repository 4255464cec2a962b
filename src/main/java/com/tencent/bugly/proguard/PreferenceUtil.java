/*
 * Resolves shared preferences through the provider singleton using the app context, and hands out
 * an editor for them.
 */
package com.tencent.bugly.proguard;

import android.content.SharedPreferences;

public final class PreferenceUtil {
    public static android.content.SharedPreferences.Editor getEditor() {
        SharedPreferences preferences = getPreferences();
        // Yields null when no preferences are available.
        if (preferences != null) {
            return preferences.edit();
        }
        return null;
    }

    public static SharedPreferences getPreferences() {
        return SharedPrefsProvider.getInstance().getSharedPreferences(AdCardController.getContext());
    }
}

/*
 * Decides whether the app's locale reads right-to-left from the directionality of the first
 * character of its display name.
 */
package com.brilatia.aegon.utils;

import app.settings.SettingsManager;

import java.util.Locale;

public final class LocaleDirectionUtils {

    public static boolean isRtlLocale() {
        boolean isRtl = false;
        Locale currentLocale = SettingsManager.getAppLocale();

        // An empty display name gives false. getDisplayName() renders the name in the default
        // locale, and only the two right-to-left classes count.
        if (currentLocale.getDisplayName().length() > 0) {
            byte directionality = Character.getDirectionality(currentLocale.getDisplayName().charAt(0));
            isRtl = directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
        }
        return isRtl;
    }
}

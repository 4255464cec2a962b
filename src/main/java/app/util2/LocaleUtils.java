/*
 * Returns the first, most preferred, locale of an Android LocaleList.
 */
package app.util2;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleUtils {
    public static Locale getPrimaryLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}

/*
 * Wraps a Locale array in an android.os.LocaleList, keeping the given preference order.
 */
package com.brilatia.aegon.utils;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListUtils {

    public static LocaleList toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

}

package com.dallevex.udb.loginsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** Device and app facts that the login SDK sends with its requests and log reports. */
public final class HuyaCfgUtil {
    private HuyaCfgUtil() {
    }

    /** The device's maker and model, e.g. "Google Pixel 7". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The Android version name, e.g. "14". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, or "" when the package cannot be read. */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The screen's width and height in pixels. */
    public static int[] DisplayMetrics(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

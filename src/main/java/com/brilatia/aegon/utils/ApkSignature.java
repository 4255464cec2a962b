/*
 * Computes the lowercase hex MD5 digest of the app's first signing certificate and caches it in a
 * static field, so later calls return the cached string without asking the package manager again.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

public final class ApkSignature {
    public static String beg;

    public static String getSignatureMd5(Context context) {
        System.currentTimeMillis();
        if (!TextUtils.isEmpty(beg)) {
            return beg;
        }
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(signatures[0].toByteArray());
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 keeps each byte non-negative so it yields exactly two hex
                // digits, e.g. -1 becomes ff; 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 255));
            }
            beg = sb.toString();
            System.currentTimeMillis();
            AppLogger.isDebug();
            return beg;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("APKUtils", "Failed to get signature" + e.getMessage());
            // Any failure, such as an empty signature array, returns null and leaves beg unset, so
            // the next call retries.
            return null;
        }
    }
}

package com.brilatia.aegon.utils;

import android.net.Uri;

public final class StoreLinkChecker {
    @SuppressWarnings("AlibabaNotStandardCondition")
    public static boolean isStoreDetailsUrl(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // Query parameters such as id are not inspected, and the market scheme ignores the path
        // entirely. Paths compare exactly, so a trailing slash fails.
        return ("market".equals(scheme) && "details".equals(host))
                || (
                (
                        ("https".equals(scheme) || "http".equals(scheme))
                                &&
                                "play.google.com".equals(host))
                        && "/store/apps/details".equals(path)
        )
                || (
                (
                        "https".equals(scheme) || "http".equals(scheme))
                        && "market.android.com".equals(host))
                && "/details".equals(path);
    }
}

/*
 * Reports whether a non-empty string starts with "http" and contains a fixed downloader path.
 */
package com.brilatia.aegon.utils;

import android.text.TextUtils;

public final class ApkDescriptionHandler {
    public static boolean isMovie365DownloadUrl(String str) {
        return !TextUtils.isEmpty(str) && str.startsWith("http") && str.contains("dl.movie365.mobi/downloader");
    }
}

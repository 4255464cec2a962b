/*
 * Turns download counts and byte sizes into short display strings, choosing Chinese or English
 * units from the app locale given by SettingsManager. formatDownloadCount maps small counts to
 * threshold labels and passes the rest to formatCount, which truncates instead of rounding.
 */
package com.brilatia.aegon.utils;

import android.text.TextUtils;

import app.settings.SettingsManager;

/**
 * Count and size texts. The Play services code (an app-set id request and a measurement flag) that
 * the shrinker merged into this class stands in its own file in this folder.
 */
public final class DownloadCountFormatter {

    /**
     * Below 5 gives "<5" and below 1000 gives "<1千" or "<1K", so formatCount only receives values
     * of 1000 or more from here.
     */
    public static String formatDownloadCount(Long count) {
        if (count < 5) {
            return "<5";
        } else if ((count < 1000) && isChinese()) {
            return "<1千";
        } else if ((count < 1000) && !isChinese()) {
            return "<1K";
        } else {
            return formatCount(count.toString());
        }
    }

    public static String formatCount(String text) {
        // Empty text, "0" and the literal "null" all give an empty string.
        if (TextUtils.isEmpty(text) || "0".equals(text) || "null".equals(text)) {
            return "";
        }
        try {
            double count = Long.parseLong(text);
            if (isChinese()) {
                if (count < 1000) {
                    text = String.valueOf(Integer.parseInt(text));
                } else if (count < 10000) {
                    // Chinese units step at a thousand, ten thousand and a hundred million and
                    // truncate: 12345 gives "1万".
                    text = ((int) (count / 1000)) + "千";
                } else if (count < 100000000) {
                    text = ((int) (count / 10000)) + "万";
                } else {
                    text = ((int) (count / 100000000)) + "亿";
                }
            } else {
                if (count < 1000) {
                    text = String.valueOf(Integer.parseInt(text));
                } else if (count < 1000000) {
                    // English units add a plus sign and truncate: 12345 gives "12K+" and 2500000
                    // gives "2M+".
                    text = ((int) (count / 1000)) + "K+";
                } else if (count < 1000000000) {
                    text = ((int) (count / 1000000)) + "M+";
                } else {
                    text = ((int) (count / 1000000000)) + "B+";
                }
            }
        } catch (Exception exception){

        }
        return text;
    }

    /**
     * 判断语言 true为zh
     *
     * @return
     */
    public static boolean isChinese() {
        return SettingsManager.getAppLocale().getLanguage().endsWith("zh");
    }

    public static String formatFileSize(long fileS) {
        if (fileS < 0) {
            return "";
        }
        String format;
        String result = "";
        try {
            if (fileS < 1048576) {
                format = String.format(SettingsManager.getAppLocale(), "%.1fKB", (double) fileS / (double) 1024);
            } else if (fileS < 1073741824) {
                format = String.format(SettingsManager.getAppLocale(), "%.1fMB", (double) fileS / (double) 1048576);
            } else {
                format = String.format(SettingsManager.getAppLocale(), "%.1fGB", (double) fileS / (double) 1073741824);
            }
            // Splits off the two-letter unit, then drops trailing zeros and a bare point only when
            // the number contains '.': 2048 gives "2.0KB" then "2KB", while 1536 stays "1.5KB".
            String fileSizeString = format.substring(0, format.length() - 2);
            String fileSizeString2 = format.substring(format.length() - 2);
            if (fileSizeString.indexOf(".") > 0) {
                fileSizeString = fileSizeString.replaceAll("0+?$", "");
                fileSizeString = fileSizeString.replaceAll("[.]$", "");
            }
            result = fileSizeString + fileSizeString2;
        } catch (Exception e) {
            // If formatting fails, the raw value is returned as digits.
            result = String.valueOf(fileS);
        }
        return result;
    }
}

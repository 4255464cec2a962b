/*
 * Converts between byte arrays and uppercase hex strings, and makes a saved file visible in the
 * device gallery.
 */
package com.brilatia.aegon.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;

import app.text.transform.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

public final class MediaUtils {

    public static Random random;

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null)
            return null;
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF maps a signed byte to 0..255 first, so (byte)0xA0, which is -96,
            // gives 160 and the chars "A0".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexToBytes(String hexString) {

        if (hexString == null) {
            return null;
        }

        if (hexString.length() == 0) {
            return new byte[0];
        }

        // An odd length drops the last char: "ABC" gives the single byte 0xAB.
        byte[] byteArray = new byte[hexString.length() / 2];
        String byteStr;
        for (int i = 0; i < byteArray.length; i++) {
            byteStr = hexString.substring(2 * i, 2 * i + 2);
            try {
                byteArray[i] = (byte) Integer.parseInt(byteStr, 16);
            } catch (Exception e) {
                e.printStackTrace();
                // On a bad pair the loop stops and the remaining bytes stay 0, e.g. "0AZZ11" gives
                // {0x0A, 0, 0}.
                break;
            }
        }
        return byteArray;
    }

    public static void addToGallery(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // On one device brand, matched case-insensitively, the image is inserted through
        // MediaStore, and the method returns even if the file is not found; other devices use the
        // media scanner.
        if (StringUtils.contains(Build.BRAND, "asus", true)) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), "");
            } catch (FileNotFoundException e) {

            }
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, null);
    }
}

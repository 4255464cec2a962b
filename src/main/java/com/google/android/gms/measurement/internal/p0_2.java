package com.google.android.gms.measurement.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import app.config3.RainbowConfigManager;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's small id and hash helpers: f: a new random id (session ids, device keys); d: the
 * digest of bytes ("MD5", "SHA-1"); e: the HMAC of a text under a key ("HmacSHA1"); j: bytes as
 * lower-case hex; i()/g(): which tab the main screen's third bottom tab is (mix, AIGC, else mini games).
 */
public final class p0_2 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private p0_2() {
    }

    /**
     * Whether the third bottom tab is the mix tab ("hot"). The remote config "mainThirdTab" names
     * the third tab: "hot", "aigc", or anything else (or nothing) for the mini-games tab.
     */
    public static boolean i() {
        return "hot".equals(RainbowConfigManager.getConfig("mainThirdTab"));
    }

    /** Whether the third bottom tab is the AIGC tab ("aigc"); checked after i(). */
    public static boolean g() {
        return "aigc".equals(RainbowConfigManager.getConfig("mainThirdTab"));
    }

    /** A new random id (32 hex characters, no dashes). */
    public static String f() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static byte[] d(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    public static byte[] e(String algorithm, String data, String key) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    public static String j(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }
}

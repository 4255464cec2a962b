package com.google.android.gms.measurement.internal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's small id and hash helpers: f: a new random id (session ids, device keys); d: the
 * digest of bytes ("MD5", "SHA-1"); e: the HMAC of a text under a key ("HmacSHA1"); j: bytes as
 * lower-case hex.
 */
public final class p0_2 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private p0_2() {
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

/*
 * Hashes strings with MD5 or SHA-1, and files with any supplied MessageDigest, returning lowercase
 * hex. The MD5 and SHA-1 digest instances are created once and kept in static fields, so every
 * caller shares one instance. Each failure path returns null instead of throwing.
 */
package com.brilatia.aegon.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public final class HashUtils {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String toHexString(byte[] source) {
        final char[] buffer = new char[source.length * 2];
        for (int i = 0; i < source.length; i++) {
            // Each byte becomes two characters, high nibble first: 0xAB gives "ab" and 0x05 gives
            // "05". Masking with 0xFF keeps negative bytes from sign-extending.
            buffer[i * 2] = HEX_DIGITS[(source[i] & 0xFF) >>> 4];
            buffer[i * 2 + 1] = HEX_DIGITS[source[i] & 0xF];
        }
        return new String(buffer);
    }

    /**
     * Streams the file through the digest in 16 KB reads, then returns the hex of the final hash;
     * a missing or unreadable file yields null. digest() resets the passed MessageDigest, so it
     * can be reused afterwards.
     */
    public static String digestFile(MessageDigest digest, File file) {
        byte buf[] = new byte[16 * 1024];
        try (final DigestInputStream ds = new DigestInputStream(new FileInputStream(file), digest)) {
            while (ds.read(buf) != -1) {
                // just run through the file
            }
            byte[] sha1Digest = ds.getMessageDigest().digest();
            String hexDigest = toHexString(sha1Digest);
            return hexDigest;
        } catch (Exception e) {
        }
        return null;
    }


    public static MessageDigest md5Digest;

    /**
     * Get a MD5 MessageDigest. The MessageDigest instance is cached.
     *
     * @return MD5 MessageDigest object, or null if unavailable
     */
    public static MessageDigest getMd5Digest() {

        try {
            if (md5Digest == null) {
                try {
                    md5Digest = MessageDigest.getInstance("MD5");
                }catch (Exception e){
                    md5Digest =null;
                }
            }
            return md5Digest;
        }catch (Exception e){
            return md5Digest;
        }

    }


    public static String md5Hex(String data) {

        MessageDigest digest = getMd5Digest();
        // getBytes uses the platform default charset and throws on null data; the 16-byte MD5 hash
        // becomes 32 hex characters.
        byte array[] = data.getBytes();
        if(digest !=null && array !=null){
            byte[] sha1Digest = digest.digest(array);
            String hexDigest = toHexString(sha1Digest);
            return hexDigest;
        }
        return  null;
    }

    public  static  MessageDigest sha1Digest;

    /**
     * Get a SHA-1 MessageDigest. The MessageDigest instance is cached.
     *
     * @return SHA-1 MessageDigest object, or null if unavailable
     */
    public static MessageDigest getSha1Digest()  {
        try {
            if (sha1Digest== null) {
                try {
                    sha1Digest =MessageDigest.getInstance("SHA-1");
                }catch (Exception e){
                    sha1Digest = null;
                }
            }
        }catch (Exception e){
            return  sha1Digest;
        }
        return sha1Digest;
    }



    public static String sha1Hex(String data) {

        MessageDigest digest = getSha1Digest();
        // As in md5Hex, the bytes come from the default charset; the 20-byte SHA-1 hash becomes 40
        // hex characters.
        byte array[] = data.getBytes();
        if(digest !=null && array !=null){
            byte[] sha1Digest = digest.digest(array);
            String hexDigest = toHexString(sha1Digest);
            return hexDigest;
        }
        return  null;

    }

}

// Stand-in for Tencent CrabShell (the shell loader), which no registry serves: hex of digest bytes.
package com.tencent.crabshell.common;

public final class SHA1 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private SHA1() {
    }

    /** Lower-case hex, two digits per byte; null gives null. */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}

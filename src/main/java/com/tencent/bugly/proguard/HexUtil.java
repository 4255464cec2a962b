/*
 * Converts between bytes and uppercase hexadecimal text. hexDigitValue maps one character,
 * hexStringToBytes pairs characters into bytes through it, byteToHex and bytesToHex emit two
 * HEX_CHARS digits per byte, and runBenchmark round-trips a million strings to check that both
 * directions agree.
 */
package com.tencent.bugly.proguard;

public class HexUtil {
    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Accepts both letter cases; any other character yields 0 rather than an error, e.g. 'G' gives
     * 0.
     */
    public static byte hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return (byte) (c - '0');
        }
        if (c >= 'a' && c <= 'f') {
            return (byte) ((c - 'a') + 10);
        }
        if (c >= 'A' && c <= 'F') {
            return (byte) ((c - 'A') + 10);
        }
        return 0;
    }

    public static byte[] hexStringToBytes(String str) {
        if (str == null || str.equals("")) {
            return EMPTY_BYTES;
        }
        // Integer division drops a trailing odd character, e.g. "ABC" becomes the single byte
        // 0xAB.
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            // High digit times 16 plus the low digit: "7F" gives 7 * 16 + 15 = 127, and "FF" gives
            // (byte) 240 = -16, then -16 + 15 = -1, which is 0xFF.
            bArr[i] = (byte) (hexDigitValue(str.charAt(i2)) * 16);
            bArr[i] = (byte) (hexDigitValue(str.charAt(i2 + 1)) + bArr[i]);
        }
        return bArr;
    }

    public static String byteToHex(byte b) {
        char[] cArr = HEX_CHARS;
        // The byte is sign-extended before the shift, so the mask of 15 is what keeps only the
        // high nibble; byte -1 gives "FF".
        return new String(new char[]{cArr[(b >>> 4) & 15], cArr[b & 15]});
    }

    public static String bytesToHex(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            // Null or empty input gives null, not an empty string.
            return null;
        }
        char[] cArr = new char[bArr.length * 2];
        for (int i = 0; i < bArr.length; i++) {
            byte b = bArr[i];
            int i2 = i * 2;
            char[] cArr2 = HEX_CHARS;
            cArr[i2 + 1] = cArr2[b & 15];
            cArr[i2] = cArr2[(b >>> 4) & 15];
        }
        return new String(cArr);
    }

    public static byte hexStringToByte(String str) {
        // Only a one-character string is decoded; null or any other length gives 0.
        if (str != null && str.length() == 1) {
            return hexDigitValue(str.charAt(0));
        }
        return 0;
    }

    /**
     * Prints each string that fails the round trip and then the total elapsed milliseconds.
     */
    public static void runBenchmark(String[] strArr) {
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < 1000000; i++) {
            String format = "234" + i;
            if (!new String(hexStringToBytes(bytesToHex(format.getBytes()))).equals(format)) {
                System.out.println("error:" + format);
            }
        }
        System.out.println("use:" + (System.currentTimeMillis() - currentTimeMillis));
    }
}

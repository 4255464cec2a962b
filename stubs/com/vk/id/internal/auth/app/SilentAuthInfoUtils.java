/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * Helpers for the signatures of provider apps. */
package com.vk.id.internal.auth.app;

public final class SilentAuthInfoUtils {
    private SilentAuthInfoUtils() {
    }

    /** Lower-case hex text of the bytes (a certificate hash). */
    public static Object a(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}

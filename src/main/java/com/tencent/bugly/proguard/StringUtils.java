/*
 * Appends two strings to the caller's builder and returns all of the builder's content, not only
 * the two strings.
 */
package com.tencent.bugly.proguard;

public final class StringUtils {
    public static String append(StringBuilder sb, String str1, String str2) {
        return sb.append(str1).append(str2).toString();
    }
}

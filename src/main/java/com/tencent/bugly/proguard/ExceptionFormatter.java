/*
 * Appends the throwable's string form, or "null", directly after the message.
 */
package com.tencent.bugly.proguard;

public final class ExceptionFormatter {
    public static String formatWithException(String str, Throwable th) {
        return new StringBuilder(str).append(th).toString();
    }
}

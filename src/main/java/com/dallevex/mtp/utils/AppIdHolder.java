package com.dallevex.mtp.utils;

/**
 * Process-wide mutable app id; it stays null until something assigns it.
 */
public final class AppIdHolder {
    public static String appId = null;
}

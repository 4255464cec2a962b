package com.dallevex.mtp.utils;

/**
 * Process-wide mutable app id; it stays null until something assigns it.
 */
public final class AppIdHolder {
    public static String appId = null;

    /** The host's distribution channel that the device-id SDK reports (info code 107); empty until the host sets it. */
    public static String channel = "";
}

/*
 * Shared static state: a volatile init flag, a store tag built from version, channel and SDK
 * level, shell ping and curl commands, and a pending item list.
 */
package com.brilatia.aegon.utils;

import android.os.Build;

import java.util.ArrayList;

public final class StoreConfig {

    public static volatile boolean initialized;
    public static final String storeAdr = "store_adr&" + "1.01.5301" + "&official" + "&" + Build.VERSION.SDK_INT;

    public static String pingCommands = "ping -c 3 m.appstore.example;" +
            "ping -c 3 appstore.example;curl -v https://appstore.example;" +
            "curl -v https://m.appstore.example;";

    public static final ArrayList<String> pendingItems = new ArrayList<>();
}

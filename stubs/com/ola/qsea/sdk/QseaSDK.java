// Stand-in for Tencent QIMEI (qsea SDK), which no registry serves: one instance per app key; no
// device id service is reachable, so the token stays empty.
package com.ola.qsea.sdk;

import java.util.concurrent.ConcurrentHashMap;

public final class QseaSDK {

    private static final ConcurrentHashMap<String, QseaSDK> INSTANCES = new ConcurrentHashMap<>();

    private final String appKey;

    private QseaSDK(String appKey) {
        this.appKey = appKey;
    }

    public static QseaSDK getInstance(String appKey) {
        String key = appKey == null ? "" : appKey;
        QseaSDK sdk = INSTANCES.get(key);
        if (sdk == null) {
            INSTANCES.putIfAbsent(key, new QseaSDK(key));
            sdk = INSTANCES.get(key);
        }
        return sdk;
    }

    public String getAppKey() {
        return appKey;
    }

    /** The device token; empty, as this stand-in reaches no id service. */
    public String getToken() {
        return "";
    }
}

// Stand-in for the Tencent qqdownloader water-drop SDK, which no registry serves: it keeps the
// config and logger it is given and shows nothing (the SDK's floating service is not rebuilt).
package com.tencent.qqdownloader.waterdrop.sdk;

import com.tencent.qqdownloader.waterdrop.core.common.ISLogger;
import com.tencent.qqdownloader.waterdrop.core.common.InitConfig;

public final class WaterDropSDK {
    private static final WaterDropSDK INSTANCE = new WaterDropSDK();

    private volatile InitConfig config;
    private volatile ISLogger logger;
    private volatile String logTag = "WaterDropSDK";

    public static WaterDropSDK get() {
        return INSTANCE;
    }

    /** Keeps the config; a config without an application is refused. */
    public void initSDK(InitConfig initConfig) {
        if (initConfig == null || initConfig.application == null) {
            throw new IllegalArgumentException("InitConfig needs an application");
        }
        config = initConfig;
        ISLogger l = logger;
        if (l != null) {
            l.i(logTag, "init appId=" + initConfig.appId + " version=" + initConfig.appVersion);
        }
    }

    public void setLogger(String tag, boolean enabled, ISLogger isLogger) {
        if (tag != null) {
            logTag = tag;
        }
        logger = enabled ? isLogger : null;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public InitConfig getConfig() {
        return config;
    }
}

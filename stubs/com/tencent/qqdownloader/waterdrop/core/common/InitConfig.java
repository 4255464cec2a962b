// Stand-in for the Tencent qqdownloader water-drop SDK, which no registry serves: the settings the
// SDK is started with.
package com.tencent.qqdownloader.waterdrop.core.common;

import android.app.Application;

import java.util.Map;

public class InitConfig {
    public Application application;
    public String appId;
    public String appKey;
    public String appVersion;
    public String deviceId;
    public boolean isDebug;
    public Map<String, String> extConfig;
}

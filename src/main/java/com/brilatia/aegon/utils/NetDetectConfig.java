/*
 * Holds a parameter map and builds an InitInfo for network detection from fixed project, version,
 * flag and endpoint values.
 */
package com.brilatia.aegon.utils;

import com.dallevex.mtp.torrito.bean.InitInfo;

import java.util.Map;

public final class NetDetectConfig {
    public final Map params;

    public NetDetectConfig(Map map) {
        this.params = map;
    }

    public final InitInfo createInitInfo() {
        return new InitInfo("YOUR_PROJECT_ID", "1.01.5301", false, "https://statwup.nimo.tv");
    }
}

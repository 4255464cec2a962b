// Stand-in for Tencent RAFT measure, which no registry serves: which component a measurement is for.
package com.tencent.raft.measure.config;

public class RAFTComConfig {
    public final String componentName;
    public final String componentVersion;

    public RAFTComConfig(String componentName, String componentVersion) {
        this.componentName = componentName;
        this.componentVersion = componentVersion;
    }
}

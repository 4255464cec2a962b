/*
 * Supplies the key "assistant_dynamic_host_api_IShadowManagerService", the scope "Singleton" and
 * the process list "ALL" for one registration. The constructor registers AddressFormatter as the
 * class behind that key.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import pluginhost.AddressFormatter;

public class assistant_dynamic_host_api_IShadowManagerServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_dynamic_host_api_IShadowManagerService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_dynamic_host_api_IShadowManagerServiceEntry() {
        super();
        register("", AddressFormatter.class);
    }
}

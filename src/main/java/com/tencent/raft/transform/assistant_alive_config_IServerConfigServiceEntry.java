/*
 * Declares a service entry whose getters return fixed values: the key
 * "assistant_alive_config_IServerConfigService", the scope "Singleton" and the process list "ALL".
 * Its constructor registers ServerConfigServiceImpl as the class behind that key.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import serverconfig.ServerConfigServiceImpl;

public class assistant_alive_config_IServerConfigServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_alive_config_IServerConfigService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_alive_config_IServerConfigServiceEntry() {
        super();
        register("", ServerConfigServiceImpl.class);
    }
}

/*
 * Describes one service registration for the raft framework: the key
 * "assistant_alive_api_IKeepAliveService", the scope "Singleton" and the process list "ALL", with
 * KeepAliveServiceImpl registered as its class when an instance is constructed.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import keepalive.KeepAliveServiceImpl;

public class assistant_alive_api_IKeepAliveServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_alive_api_IKeepAliveService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_alive_api_IKeepAliveServiceEntry() {
        super();
        // Registration runs in the constructor after super(), so each new entry object registers
        // the class again.
        register("", KeepAliveServiceImpl.class);
    }
}

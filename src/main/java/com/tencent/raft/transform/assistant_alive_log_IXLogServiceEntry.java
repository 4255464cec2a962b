/*
 * Service entry for the key "assistant_alive_log_IXLogService", with the scope "Singleton" and the
 * process list "ALL". The class it registers at construction is alivelog.ErrorNotifier.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import alivelog.ErrorNotifier;

public class assistant_alive_log_IXLogServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_alive_log_IXLogService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_alive_log_IXLogServiceEntry() {
        super();
        register("", ErrorNotifier.class);
    }
}

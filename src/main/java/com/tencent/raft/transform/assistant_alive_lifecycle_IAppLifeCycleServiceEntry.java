/*
 * Binds AppLifeCycleServiceImpl to the key "assistant_alive_lifecycle_IAppLifeCycleService". The
 * getters report the scope "Singleton" and the process list "ALL", and the constructor performs
 * the registration right after the superclass constructor runs.
 */
package com.tencent.raft.transform;

import com.tencent.assistant.alive.lifecycle.impl.AppLifeCycleServiceImpl;
import com.tencent.raft.raftframework.service.RAServiceEntry;

public class assistant_alive_lifecycle_IAppLifeCycleServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_alive_lifecycle_IAppLifeCycleService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_alive_lifecycle_IAppLifeCycleServiceEntry() {
        super();
        register("", AppLifeCycleServiceImpl.class);
    }
}

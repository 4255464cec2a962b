/*
 * Registers SettingsServiceImpl, at construction, under the fixed key
 * "assistant_alive_db_ISettingService". The entry reports the scope "Singleton" and the
 * single-element process list "ALL" through its getters.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import settings.SettingsServiceImpl;

public class assistant_alive_db_ISettingServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_alive_db_ISettingService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_alive_db_ISettingServiceEntry() {
        super();
        register("", SettingsServiceImpl.class);
    }
}

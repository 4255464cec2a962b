/*
 * Service entry for the key "qqdownloader_ionia_event_api_IEventService", with the scope
 * "Singleton" and the process list "ALL". Its constructor registers events.ErrorNotifier as the
 * class behind that key.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import events.ErrorNotifier;

public class qqdownloader_ionia_event_api_IEventServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "qqdownloader_ionia_event_api_IEventService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public qqdownloader_ionia_event_api_IEventServiceEntry() {
        super();
        register("", ErrorNotifier.class);
    }
}

/*
 * Service entry for the key "assistant_alive_timer_ITimerJobService", reporting the scope
 * "Singleton" and the process list "ALL". The class registered in its constructor is
 * alivetimer.ErrorNotifier.
 */
package com.tencent.raft.transform;

import com.tencent.raft.raftframework.service.RAServiceEntry;

import alivetimer.ErrorNotifier;

public class assistant_alive_timer_ITimerJobServiceEntry extends RAServiceEntry {

    @Override
    public String getKey() {
        return "assistant_alive_timer_ITimerJobService";
    }

    @Override
    public String getScope() {
        return "Singleton";
    }

    @Override
    public String[] getProcess() {
        return new String[]{"ALL"};
    }

    public assistant_alive_timer_ITimerJobServiceEntry() {
        super();
        register("", ErrorNotifier.class);
    }
}

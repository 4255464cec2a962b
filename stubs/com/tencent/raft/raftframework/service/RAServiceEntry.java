// Stand-in for Tencent RAFT (service framework), which no registry serves: a generated entry binds
// a service key to its implementation classes; every entry created is kept in a registry by key.
package com.tencent.raft.raftframework.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class RAServiceEntry {

    private static final Map<String, RAServiceEntry> ENTRIES = Collections.synchronizedMap(new HashMap<>());

    private final Map<String, Class<?>> impls = new LinkedHashMap<>();

    public abstract String getKey();

    public abstract String getScope();

    public abstract String[] getProcess();

    /** Binds an implementation under a name ("" for the default one). */
    protected void register(String name, Class<?> impl) {
        impls.put(name == null ? "" : name, impl);
        ENTRIES.put(getKey(), this);
    }

    public Class<?> getImpl(String name) {
        return impls.get(name == null ? "" : name);
    }

    public Map<String, Class<?>> getImpls() {
        return Collections.unmodifiableMap(impls);
    }

    public static RAServiceEntry find(String key) {
        return ENTRIES.get(key);
    }
}

// Stand-in for Tencent assistant RAFT (service locator), which no registry serves: instances
// registered by their interface, looked up again by it.
package com.tencent.assistant.raft;

import java.util.concurrent.ConcurrentHashMap;

public final class TRAFT {

    private static final ConcurrentHashMap<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private TRAFT() {
    }

    public static <T> void register(Class<T> clazz, T instance) {
        if (clazz != null && instance != null) {
            SERVICES.put(clazz, instance);
        }
    }

    /** The registered instance, or null when none was registered. */
    @SuppressWarnings("unchecked")
    public static <T> T getOfNulls(Class<T> clazz) {
        return clazz == null ? null : (T) SERVICES.get(clazz);
    }
}

package com.belrenor.task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's task component registry, which no registry serves: one per process,
 * holding the task component of each id; callers lock on it while they look one up or add it.
 */
public final class ComponentRegistry {
    private static volatile ComponentRegistry instance;

    public final Map<String, Object> components = new HashMap<>();

    private ComponentRegistry() {
    }

    public static ComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }
}

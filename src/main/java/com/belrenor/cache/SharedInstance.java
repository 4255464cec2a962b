/*
 * Lazily created process-wide singleton whose construction makes sure the ComponentRegistry
 * singleton exists.
 */
package com.belrenor.cache;

import com.belrenor.task.ComponentRegistry;

public final class SharedInstance {
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a half-built instance.
     */
    public static volatile SharedInstance instance;

    public SharedInstance() {
        ComponentRegistry.getInstance();
    }

    public static SharedInstance getInstance() {
        if(instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two instances.
            synchronized(SharedInstance.class) {
                if(instance == null) {
                    instance = new SharedInstance();
                }
            }
        }
        return instance;
    }
}

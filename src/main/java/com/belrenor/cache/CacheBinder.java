/*
 * Gets or creates the named TaskComponent in the shared ComponentRegistry and gives it a new task
 * configuration.
 */
package com.belrenor.cache;

import com.belrenor.task.ComponentRegistry;
import com.belrenor.task.TaskComponent;
import com.belrenor.task.TaskConfig;

public final class CacheBinder {
    public final TaskComponent cache;

    public CacheBinder(String id, int maxTasks, int maxRetries) {
        ComponentRegistry registry = ComponentRegistry.getInstance();
        TaskComponent component;
        // The lookup and insert run as one step under the registry lock, so two binders built at
        // once with the same id get the same component. Each construction still passes it a new
        // TaskConfig, even when the component already existed.
        synchronized (registry) {
            component = (TaskComponent) registry.components.get(id);
            if (component == null) {
                component = new TaskComponent(id);
                registry.components.put(id, component);
            }
        }
        cache = component;
        TaskConfig config = new TaskConfig(maxTasks, maxRetries);
        this.cache.setConfig(config);
    }
}

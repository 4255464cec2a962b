/*
 * Runnable submitted to the host executor that hands the host's current plugin manager to one
 * queued task.
 */
package pluginhost;

import com.tencent.shadow.dynamic.host.PluginManager;

public final class PluginManagerTask implements Runnable {
    public final PluginManagerCallback task;
    public final PluginHost host;

    public PluginManagerTask(PluginHost pluginHost, PluginManagerCallback pluginManagerCallback) {
        this.host = pluginHost;
        this.task = pluginManagerCallback;
    }

    @Override
    public final void run() {
        PluginManagerCallback pluginManagerCallback = this.task;
        // Read at run time; enqueueTask submits this task only after the field is set.
        PluginManager pluginManager = this.host.pluginManager;
        pluginManagerCallback.onPluginManagerReady(pluginManager);
    }
}

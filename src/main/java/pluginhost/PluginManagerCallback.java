/*
 * Deferred work that runs once the plugin manager is available.
 */
package pluginhost;

import com.tencent.shadow.dynamic.host.PluginManager;

public interface PluginManagerCallback {
    void onPluginManagerReady(PluginManager pluginManager);
}

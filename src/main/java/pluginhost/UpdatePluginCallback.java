/*
 * Enter callback for plugin updates; errors go through LoadEnterAdapter to the listener.
 */
package pluginhost;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;

public final class UpdatePluginCallback extends LoadEnterAdapter {
    public UpdatePluginCallback(IPluginLoadReadyCallback iPluginLoadReadyCallback) {
        super(iPluginLoadReadyCallback);
    }
}

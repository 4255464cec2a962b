/*
 * Enter callback for start requests; only error reporting, inherited from LoadEnterAdapter.
 */
package pluginhost;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;

public final class StartComponentCallback extends LoadEnterAdapter {
    public StartComponentCallback(IPluginLoadReadyCallback iPluginLoadReadyCallback) {
        super(iPluginLoadReadyCallback);
    }
}

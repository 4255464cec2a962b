/*
 * Enter callback for launch requests; it only reports errors, through LoadEnterAdapter.
 */
package pluginhost;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;

public final class LaunchComponentCallback extends LoadEnterAdapter {
    public LaunchComponentCallback(IPluginLoadReadyCallback iPluginLoadReadyCallback) {
        super(iPluginLoadReadyCallback);
    }
}

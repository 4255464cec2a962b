package pluginhost;

import android.app.Application;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;

/**
 * What the plugin host offers its callers: restoring the plugin runtime in the plugin process and
 * loading a plugin resource.
 */
public interface PluginHostApi {
    void recoverRuntimeInProcess(Application application);

    void loadResource(String resId, IPluginLoadReadyCallback callback, boolean forceUpdate);
}

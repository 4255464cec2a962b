package pluginhost;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.shadow.dynamic.host.PluginManager;

/**
 * Holds an update request until PluginHost has built its plugin manager, then runs the 1001 update
 * with the manager it is given.
 */
public final class UpdatePluginTask implements PluginManagerCallback {
    public final IPluginLoadReadyCallback callback;
    public final IRes res;
    public final PluginHost host;
    public final boolean forceUpdate;

    public UpdatePluginTask(IPluginLoadReadyCallback iPluginLoadReadyCallback, IRes iRes, PluginHost pluginHost, boolean forceUpdate) {
        this.callback = iPluginLoadReadyCallback;
        this.res = iRes;
        this.host = pluginHost;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void onPluginManagerReady(PluginManager pluginManager) {
        this.host.updatePlugin(this.res, this.forceUpdate, this.callback, pluginManager);
    }
}

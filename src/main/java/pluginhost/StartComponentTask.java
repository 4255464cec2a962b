/*
 * Holds one start request until the plugin manager is ready, then calls
 * PluginHost.startPluginComponent with the stored resource, intent, context and listener.
 */
package pluginhost;

import android.content.Context;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;
import com.tencent.assistant.dynamic.host.api.ShadowIntent;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.shadow.dynamic.host.PluginManager;

public final class StartComponentTask implements PluginManagerCallback {
    public final IPluginLoadReadyCallback callback;
    public final Context context;
    public final ShadowIntent intent;
    public final IRes res;
    public final PluginHost host;

    public StartComponentTask(Context context, IPluginLoadReadyCallback iPluginLoadReadyCallback, ShadowIntent shadowIntent, IRes iRes, PluginHost pluginHost) {
        this.host = pluginHost;
        this.res = iRes;
        this.intent = shadowIntent;
        this.context = context;
        this.callback = iPluginLoadReadyCallback;
    }

    @Override
    public final void onPluginManagerReady(PluginManager pluginManager) {
        this.host.startPluginComponent(this.res, this.intent, this.context, this.callback);
    }
}

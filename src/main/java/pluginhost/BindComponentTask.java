/*
 * Holds one bind request until the plugin manager is ready, then runs
 * PluginHost.bindPluginComponent with the stored resource, intent, context and listener.
 */
package pluginhost;

import android.content.Context;

import com.tencent.assistant.dynamic.host.api.IPluginBinderReadyCallback;
import com.tencent.assistant.dynamic.host.api.ShadowIntent;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.shadow.dynamic.host.PluginManager;

public final class BindComponentTask implements PluginManagerCallback {
    public final IPluginBinderReadyCallback callback;
    public final Context context;
    public final ShadowIntent intent;
    public final IRes res;
    public final PluginHost host;

    public BindComponentTask(Context context, IPluginBinderReadyCallback iPluginBinderReadyCallback, ShadowIntent shadowIntent, IRes iRes, PluginHost pluginHost) {
        this.host = pluginHost;
        this.res = iRes;
        this.intent = shadowIntent;
        this.context = context;
        this.callback = iPluginBinderReadyCallback;
    }

    @Override
    public final void onPluginManagerReady(PluginManager pluginManager) {
        this.host.bindPluginComponent(this.res, this.intent, this.context, this.callback);
    }
}

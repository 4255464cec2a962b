/*
 * Waits for a bind target's resource to finish loading, then hands the bind request to the host.
 * On success, the context, listener, shadow intent and loaded resource go to
 * PluginHost.scheduleBindComponent. That method queues a BindComponentTask until the plugin
 * manager exists and starts the manager download when none is present. On failure, the listener
 * gets onPluginError naming the resource id. Progress is passed straight through.
 */
package pluginhost;

import android.content.Context;

import com.tencent.assistant.dynamic.host.api.IPluginBinderReadyCallback;
import com.tencent.assistant.dynamic.host.api.ShadowIntent;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.rdelivery.reshub.api.IResCallback;
import com.tencent.rdelivery.reshub.api.IResLoadError;

public final class BindComponentResCallback implements IResCallback {
    public final IPluginBinderReadyCallback callback;
    public final Context context;
    public final ShadowIntent intent;
    public final String resourceId;
    public final PluginHost host;

    public BindComponentResCallback(PluginHost pluginHost, IPluginBinderReadyCallback iPluginBinderReadyCallback, String resourceId, Context context, ShadowIntent shadowIntent) {
        this.host = pluginHost;
        this.callback = iPluginBinderReadyCallback;
        this.resourceId = resourceId;
        this.context = context;
        this.intent = shadowIntent;
    }

    @Override
    public final void onComplete(boolean success, IRes iRes, IResLoadError iResLoadError) {
        PluginHost.getLogger(this.host).debug("loadRes {} complete=={}", this.resourceId, Boolean.valueOf(success));
        // Failure and a null resource are treated alike, since the later bind bundle is built from
        // the resource's id and local path.
        if (!success || iRes == null) {
            IPluginBinderReadyCallback iPluginBinderReadyCallback = this.callback;
            if (iPluginBinderReadyCallback == null) {
                return;
            }
            iPluginBinderReadyCallback.onPluginError("资源下载失败: " + this.resourceId);
            return;
        }
        // The same listener is carried forward, so progress, errors and the later binder all reach
        // one object.
        PluginHost.scheduleBindComponent(this.context, this.callback, this.intent, iRes, this.host);
    }

    public final void onProgress(float f) {
        IPluginBinderReadyCallback iPluginBinderReadyCallback = this.callback;
        if (iPluginBinderReadyCallback != null) {
            iPluginBinderReadyCallback.onPluginProgress(f);
        }
    }
}

/*
 * Waits for a launch target's resource to load, then hands the launch to the host. On success, the
 * context, listener, shadow intent and loaded resource go to PluginHost.scheduleLaunchComponent.
 * That method queues a LaunchComponentTask until the plugin manager is ready and starts the
 * manager download if needed. On failure, the listener gets onPluginError naming the resource id.
 * Progress values are forwarded unchanged.
 */
package pluginhost;

import android.content.Context;

import com.tencent.assistant.dynamic.host.api.IPluginLoadReadyCallback;
import com.tencent.assistant.dynamic.host.api.ShadowIntent;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.rdelivery.reshub.api.IResCallback;
import com.tencent.rdelivery.reshub.api.IResLoadError;

public final class LaunchComponentResCallback implements IResCallback {
    public final IPluginLoadReadyCallback callback;
    public final Context context;
    public final ShadowIntent intent;
    public final String resourceId;
    public final PluginHost host;

    public LaunchComponentResCallback(PluginHost pluginHost, IPluginLoadReadyCallback iPluginLoadReadyCallback, String resourceId, Context context, ShadowIntent shadowIntent) {
        this.host = pluginHost;
        this.callback = iPluginLoadReadyCallback;
        this.resourceId = resourceId;
        this.context = context;
        this.intent = shadowIntent;
    }

    @Override
    public final void onComplete(boolean success, IRes iRes, IResLoadError iResLoadError) {
        PluginHost.getLogger(this.host).debug("loadRes {} complete=={}", this.resourceId, Boolean.valueOf(success));
        // A null resource is handled as a failed load, because the launch bundle is built from its
        // id and local path.
        if (!success || iRes == null) {
            IPluginLoadReadyCallback iPluginLoadReadyCallback = this.callback;
            if (iPluginLoadReadyCallback == null) {
                return;
            }
            iPluginLoadReadyCallback.onPluginError("资源下载失败: " + this.resourceId);
            return;
        }
        PluginHost.scheduleLaunchComponent(this.context, this.callback, this.intent, iRes, this.host);
    }

    public final void onProgress(float f) {
        IPluginLoadReadyCallback iPluginLoadReadyCallback = this.callback;
        if (iPluginLoadReadyCallback != null) {
            iPluginLoadReadyCallback.onPluginProgress(f);
        }
    }
}

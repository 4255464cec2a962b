/*
 * Receives the result of one resource load and turns the downloaded package into a dynamic API
 * manager. On success, the loaded file, the host's context, the requested class and a fixed
 * factory class name go to DynamicPluginApiHolder.loadDynamicApi, and the result reaches the
 * listener through onPluginApiReady. On failure, the listener gets onPluginError naming the
 * resource id. Progress values are forwarded unchanged, and a null listener drops every result.
 */
package pluginhost;

import android.content.Context;

import com.tencent.assistant.dynamic.host.api.IPluginApiReadyCallback;
import com.tencent.assistant.dynamic.host.api.PluginApiManager;
import com.tencent.rdelivery.reshub.api.IRes;
import com.tencent.rdelivery.reshub.api.IResCallback;
import com.tencent.rdelivery.reshub.api.IResLoadError;
import com.tencent.shadow.raft.dynamic.host.DynamicPluginApiHolder;

import java.io.File;

public final class ApiLoadCallback implements IResCallback {
    public final IPluginApiReadyCallback callback;
    /**
     * Fixed factory class name handed to loadDynamicApi; the constructor cannot change it.
     */
    public final String apiFactoryClassName = "com.tencent.assistant.dynamic.api.impl.ApiManagerFactoryImpl";
    public final Class clazz;
    public final String resourceId;
    public final PluginHost host;

    public ApiLoadCallback(PluginHost pluginHost, IPluginApiReadyCallback iPluginApiReadyCallback, String resourceId, Class clazz) {
        this.host = pluginHost;
        this.callback = iPluginApiReadyCallback;
        this.resourceId = resourceId;
        this.clazz = clazz;
    }

    @Override
    public final void onComplete(boolean success, IRes iRes, IResLoadError iResLoadError) {
        PluginHost.getLogger(this.host).debug("loadRes {} complete=={}", this.resourceId, Boolean.valueOf(success));
        // A null resource counts as a failed load, so getLocalPath below is only reached with a
        // real resource.
        if (!success || iRes == null) {
            IPluginApiReadyCallback iPluginApiReadyCallback = this.callback;
            if (iPluginApiReadyCallback == null) {
                return;
            }
            iPluginApiReadyCallback.onPluginError("资源下载失败: " + this.resourceId);
            return;
        }
        // The package file is the local path the loader reports for the finished resource.
        File file = new File(iRes.getLocalPath());
        Context hostContext = PluginHost.getContext(this.host);
        Class cls = this.clazz;
        String factoryClassName = this.apiFactoryClassName;
        PluginApiManager loadDynamicApi = DynamicPluginApiHolder.loadDynamicApi(hostContext, file, cls, factoryClassName);
        IPluginApiReadyCallback iPluginApiReadyCallback2 = this.callback;
        if (iPluginApiReadyCallback2 == null) {
            return;
        }
        iPluginApiReadyCallback2.onPluginApiReady(iRes, loadDynamicApi);
    }

    public final void onProgress(float f) {
        IPluginApiReadyCallback iPluginApiReadyCallback = this.callback;
        if (iPluginApiReadyCallback != null) {
            iPluginApiReadyCallback.onPluginProgress(f);
        }
    }
}

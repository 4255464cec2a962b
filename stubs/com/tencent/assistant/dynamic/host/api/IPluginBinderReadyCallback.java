/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

import android.content.ComponentName;
import android.os.IBinder;

import com.tencent.rdelivery.reshub.api.IRes;

/** Told when a plugin service is bound (with its binder) or disconnected. */
public interface IPluginBinderReadyCallback<T extends IBinder> {
    void onPluginBinderReady(IRes res, ComponentName componentName, T binder);

    default void onPluginBinderDisconnected(IRes res, ComponentName componentName) {
    }

    void onPluginError(String msg);

    default void onPluginProgress(float progress) {
    }
}

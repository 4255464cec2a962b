/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

import com.tencent.rdelivery.reshub.api.IRes;

/** Told when a plugin's API manager has been loaded from its resource. */
public interface IPluginApiReadyCallback {
    void onPluginApiReady(IRes res, PluginApiManager apiManager);

    void onPluginError(String msg);

    default void onPluginProgress(float progress) {
    }
}

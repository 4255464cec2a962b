/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

/** Told of a plugin load's progress and of its failure. */
public interface IPluginLoadReadyCallback {
    void onPluginError(String msg);

    default void onPluginProgress(float progress) {
    }
}

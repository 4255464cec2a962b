/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

/** Told when entering a plugin failed. */
public interface EnterErrorCallback {
    void onEnterError(String msg);
}

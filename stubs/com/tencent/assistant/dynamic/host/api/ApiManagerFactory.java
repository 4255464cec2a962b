/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

import android.content.Context;

/** Builds a plugin's API manager in the plugin manager's context. */
public interface ApiManagerFactory {
    PluginApiManager buildManager(Context context);
}

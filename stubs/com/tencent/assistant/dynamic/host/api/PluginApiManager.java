/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

import android.content.Context;
import android.os.Bundle;

/**
 * The API manager that a plugin's factory builds. The host creates it with its saved state, asks
 * it to save that state before a newer one replaces it, and destroys it.
 */
public interface PluginApiManager {
    void onCreate(Context context, Bundle savedInstanceState);

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onDestroy() {
    }
}

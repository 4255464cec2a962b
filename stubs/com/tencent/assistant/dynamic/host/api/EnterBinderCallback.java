/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

import android.content.ComponentName;
import android.os.IBinder;

/** Told when a plugin service entered by bind is connected or disconnected. */
public interface EnterBinderCallback {
    void onEnterComplete(ComponentName componentName, IBinder binder);

    void onEnterDisconnected(ComponentName componentName);
}

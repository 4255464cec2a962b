/* Stand-in for the Tencent assistant dynamic host API (com.tencent.assistant.dynamic.host.api), which no registry serves: the plugin host callback and manager types, written from their callers in pluginhost/. */
package com.tencent.assistant.dynamic.host.api;

import android.os.Bundle;

/** Names a plugin component (by class name) to start, launch or bind, with its extras. */
public class ShadowIntent {
    private final String componentClassName;
    private final Bundle extras;

    public ShadowIntent(String componentClassName) {
        this(componentClassName, new Bundle());
    }

    public ShadowIntent(String componentClassName, Bundle extras) {
        this.componentClassName = componentClassName;
        this.extras = extras;
    }

    public String getComponentClassName() {
        return componentClassName;
    }

    public Bundle getExtras() {
        return extras;
    }
}

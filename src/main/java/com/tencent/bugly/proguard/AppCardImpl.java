/*
 * Forwards listener registration, an on/off switch and a refresh request to the one shared
 * PluginConfigs.Registry. Adding and removing a listener only change its list while the registry
 * is enabled, so those calls are dropped silently while it is disabled.
 */
package com.tencent.bugly.proguard;

public class AppCardImpl implements BackClickListener2 {
    @Override
    public void removeListener(ConfigListener listener) {
        PluginConfigs.Registry registry = PluginConfigs.Holder.INSTANCE;
        if (listener != null && registry.enabled) {
            registry.listeners.remove(listener);
        }
    }

    @Override
    public void addListener(ConfigListener listener) {
        PluginConfigs.Registry registry = PluginConfigs.Holder.INSTANCE;
        if (listener != null && registry.enabled) {
            registry.listeners.add(listener);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        PluginConfigs.Holder.INSTANCE.enabled = enable;
    }

    @Override
    public void flush() {
        PluginConfigs.Holder.INSTANCE.update();
    }
}

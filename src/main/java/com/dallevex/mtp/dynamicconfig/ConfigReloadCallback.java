/*
 * The reload counterpart of ConfigLoadCallback: for each listener it is invoked with, it schedules
 * a ConfigReloadTask holding this key and map through DynamicConfigManager.runOnMain.
 */
package com.dallevex.mtp.dynamicconfig;

import java.util.Map;

import listener.ConfigListener;
import support.ListenerSet;

public final class ConfigReloadCallback implements ListenerSet.Action {
    public final DynamicConfigManager manager;
    public final Map config;
    public final String key;

    public ConfigReloadCallback(DynamicConfigManager manager, Map config, String key) {
        super();
        this.manager = manager;
        this.config = config;
        this.key = key;
    }

    @Override
    public final void invoke(Object listener) {
        // Entries that are not ConfigListener instances fail this cast.
        DynamicConfigManager.runOnMain(this.manager, new ConfigReloadTask(this, ((ConfigListener)listener)));
    }
}

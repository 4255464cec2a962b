/*
 * Delivers a reload to one ConfigListener: onConfigReloaded receives the callback's key and an
 * unmodifiable view of its map, so the listener can read but not modify that map.
 */
package com.dallevex.mtp.dynamicconfig;

import java.util.Collections;
import java.util.Map;

import listener.ConfigListener;

public final class ConfigReloadTask implements Runnable {
    public final ConfigReloadCallback source;
    public final ConfigListener listener;

    public ConfigReloadTask(ConfigReloadCallback source, ConfigListener listener) {
        super();
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Map config = Collections.unmodifiableMap(this.source.config);
        this.listener.onConfigReloaded(this.source.key, config);
    }
}

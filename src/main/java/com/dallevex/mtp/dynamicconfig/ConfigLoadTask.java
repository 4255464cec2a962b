/*
 * Queued by ConfigLoadCallback through runOnMain, it tells one ConfigListener that a key loaded,
 * passing a read-only view of the callback's map so the listener cannot change it.
 */
package com.dallevex.mtp.dynamicconfig;

import java.util.Collections;
import java.util.Map;

import listener.ConfigListener;

public final class ConfigLoadTask implements Runnable {
    public final ConfigLoadCallback source;
    public final ConfigListener listener;

    public ConfigLoadTask(ConfigLoadCallback source, ConfigListener listener) {
        super();
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Map config = Collections.unmodifiableMap(this.source.config);
        this.listener.onConfigLoaded(this.source.key, config);
    }
}

/*
 * Holds the current ConfigSnapshot in a volatile field, so a reader sees a whole snapshot after it
 * is swapped, plus a thread-safe set of change listeners.
 */
package com.yandex.varioqub.config.impl;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ConfigStore {

    public volatile ConfigSnapshot snapshot;

    public final CopyOnWriteArraySet listeners;

    public ConfigStore() {
        // Starts with empty values and defaults so readers never see a null snapshot.
        this.snapshot = new ConfigSnapshot(kotlin.collections.MapsKt.emptyMap(),
                kotlin.collections.MapsKt.emptyMap());
        this.listeners = new CopyOnWriteArraySet();
    }

    public final void addListener(final ParamsChangedRef argRef) {
        // The set ignores a listener that is equal to one already added.
        this.listeners.add(argRef);
    }
}

/*
 * Groups what identifier lookup needs: the analytics adapter, settings, an executor for background
 * work, an insertion-ordered pending set, the device and user ids, and a private lock object. Both
 * ids start as empty strings. The pending field is not final, so the whole set can be replaced,
 * not only changed.
 */
package com.yandex.varioqub.config.impl;

import com.yandex.varioqub.analyticadapter.VarioqubConfigAdapter;
import com.yandex.varioqub.config.VarioqubSettings;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class IdentifiersState {

    public final VarioqubConfigAdapter adapter;
    public final VarioqubSettings settings;
    public final Executor ioExecutor;
    public Set pending;
    public String deviceId;
    public String userId;
    public final Object lock;

    public IdentifiersState(final VarioqubConfigAdapter adapter,
                            final VarioqubSettings settings,
                            final Executor executor) {
        this.adapter = adapter;
        this.settings = settings;
        this.ioExecutor = executor;
        this.pending = new LinkedHashSet();
        this.deviceId = "";
        this.userId = "";
        this.lock = new Object();
    }
}

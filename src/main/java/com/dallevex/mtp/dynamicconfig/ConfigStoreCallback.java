/*
 * For each listener it is invoked with, queues an xb2 built from this callback and that listener
 * on DynamicConfigManager.runOnMain; of the constructor arguments only the manager and key are
 * kept.
 */
package com.dallevex.mtp.dynamicconfig;

import com.google.android.gms.internal.ads.xb2;

import listener.ConfigListener;
import support.ListenerSet;

public final class ConfigStoreCallback implements ListenerSet.Action {
    public final DynamicConfigManager manager;
    public final String key;

    public ConfigStoreCallback(DynamicConfigManager manager, String key, String value) {
        super();
        this.manager = manager;
        this.key = key;
    }

    @Override
    public final void invoke(Object listener) {
        DynamicConfigManager.runOnMain(this.manager, new xb2(this, ((ConfigListener)listener)));
    }
}

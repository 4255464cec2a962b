/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; loads the plugin manager implementation from the updater's apk and hands calls to it. */
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;

import com.tencent.shadow.core.common.InstalledApk;
import com.tencent.shadow.dynamic.apk.ApkClassLoader;

import java.io.File;

/**
 * Hands each enter to a manager implementation loaded from the updater's latest apk, and reloads
 * it only when that file changes; unlike Shadow, it never calls the updater's update() afterwards.
 */
public final class DynamicPluginManager implements PluginManager {
    public static final String MANAGER_IMPL_CLASS = "com.tencent.shadow.dynamic.impl.ManagerImpl";

    private final PluginManagerUpdater updater;
    private PluginManager impl;
    private File implApk;

    public DynamicPluginManager(PluginManagerUpdater updater) {
        if (updater.getLatest() == null) {
            throw new IllegalArgumentException("the PluginManagerUpdater has no local apk (getLatest() == null)");
        }
        this.updater = updater;
    }

    @Override
    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        loadImpl(context).enter(context, fromId, bundle, callback);
    }

    private synchronized PluginManager loadImpl(Context context) {
        File latest = updater.getLatest();
        if (impl == null || !latest.equals(implApk)) {
            File odex = new File(context.getApplicationContext().getCodeCacheDir(), "shadow_manager_" + latest.lastModified());
            odex.mkdirs();
            InstalledApk apk = new InstalledApk(latest.getAbsolutePath(), odex.getAbsolutePath(), null);
            ApkClassLoader loader = new ApkClassLoader(apk, getClass().getClassLoader(),
                    new String[]{"com.tencent.shadow.core.common", "com.tencent.shadow.dynamic.host"}, 1);
            try {
                impl = loader.getInterface(PluginManager.class, MANAGER_IMPL_CLASS);
            } catch (Exception e) {
                throw new IllegalStateException("cannot load the plugin manager from " + latest, e);
            }
            implApk = latest;
        }
        return impl;
    }
}

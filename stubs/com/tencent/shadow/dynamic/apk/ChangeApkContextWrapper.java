/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; a context whose class loader is the plugin apk's. */
package com.tencent.shadow.dynamic.apk;

import android.content.Context;
import android.content.ContextWrapper;

public class ChangeApkContextWrapper extends ContextWrapper {
    private final String apkPath;
    private final ClassLoader classLoader;

    public ChangeApkContextWrapper(Context base, String apkPath, ClassLoader classLoader) {
        super(base);
        this.apkPath = apkPath;
        this.classLoader = classLoader;
    }

    public String getApkPath() {
        return apkPath;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}

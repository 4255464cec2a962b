/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; a class loader over a plugin apk that takes the white-listed packages from the host. */
package com.tencent.shadow.dynamic.apk;

import com.tencent.shadow.core.common.InstalledApk;

import dalvik.system.DexClassLoader;

public class ApkClassLoader extends DexClassLoader {
    private final String[] interfacePackages;
    private final ClassLoader hostLoader;

    public ApkClassLoader(InstalledApk installedApk, ClassLoader parent, String[] whiteList, int grandTimes) {
        super(installedApk.apkFilePath, installedApk.oDexPath, installedApk.libraryPath, grandParent(parent, grandTimes));
        this.hostLoader = parent;
        this.interfacePackages = whiteList == null ? new String[0] : whiteList;
    }

    private static ClassLoader grandParent(ClassLoader loader, int times) {
        ClassLoader result = loader;
        for (int i = 0; i < times && result != null && result.getParent() != null; i++) {
            result = result.getParent();
        }
        return result;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        for (String pkg : interfacePackages) {
            if (className.startsWith(pkg + ".")) {
                return hostLoader.loadClass(className);
            }
        }
        return super.loadClass(className, resolve);
    }

    /** Makes an instance of className from the apk and returns it as the host interface type. */
    public <T> T getInterface(Class<T> clazz, String className) throws Exception {
        Class<?> implClass = loadClass(className);
        return clazz.cast(implClass.getDeclaredConstructor().newInstance());
    }
}

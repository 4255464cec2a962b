/*
 * Prepares a plugin apk and builds the manager object it contains. The constructor copies the
 * apk's native libraries into a folder under the app's files directory and records the apk and
 * folder paths. load() then creates a class loader and a context over that apk and asks the
 * factory class named at construction for the manager. Libraries come from the first apk folder
 * matching an ABI the process supports, or else from a name-based match. getPluginManagerContext
 * stays null until load() has run.
 */
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.tencent.assistant.dynamic.host.api.ApiManagerFactory;
import com.tencent.assistant.dynamic.host.api.PluginApiManager;
import com.tencent.shadow.core.common.InstalledApk;
import com.tencent.shadow.core.common.Logger;
import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.dynamic.apk.ApkClassLoader;
import com.tencent.shadow.dynamic.apk.ChangeApkContextWrapper;
import com.tencent.shadow.dynamic.apk.ImplLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApiManagerImplLoader<T extends PluginApiManager> extends ImplLoader {
    private static final String[] REMOTE_PLUGIN_MANAGER_INTERFACES = new String[]{"com.tencent.shadow.core.common", "com.tencent.shadow.dynamic.host"};
    private final Context applicationContext;
    private final InstalledApk installedApk;
    private final String managerFactoryClassName;
    private final Logger logger = LoggerFactory.getLogger(ApiManagerImplLoader.class);
    /**
     * Set by each call to load(); null before the first call.
     */
    private Context pluginManagerContext;

    public ApiManagerImplLoader(Context context, File file, String managerFactoryClassName) {
        applicationContext = context.getApplicationContext();
        // The folder name is the apk's last-modified time in base 36. For example, 1000 gives
        // "rs". A file with a new timestamp gets a fresh folder, while one with the same timestamp
        // reuses and overwrites the existing folder.
        File soDir = new File(new File(applicationContext.getFilesDir(), "ApiManagerImplLoader"), Long.toString(file.lastModified(), 36));
        soDir.mkdirs();
        extractSoToFilePath(file.getPath(), soDir.getAbsolutePath());
        installedApk = new InstalledApk(file.getAbsolutePath(), soDir.getAbsolutePath(), soDir.getAbsolutePath());
        this.managerFactoryClassName = managerFactoryClassName;
    }

    // Copies the native libraries matching the device ABI out of the apk into the target directory
    private void extractSoToFilePath(String apkPath, String soDirPath) {
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(apkPath);
            // Chosen once, before the scan. A null result means the apk has no folder for any ABI
            // the process supports, and each entry is then tested with matchCpuABI instead.
            String abiDir = findAbiDir(jarFile);
            Enumeration entries = jarFile.entries();
            byte[] buffer = new byte[1024];
            while (true) {
                if (!entries.hasMoreElements()) {
                    break;
                }
                JarEntry jarEntry = (JarEntry) entries.nextElement();
                String name = jarEntry.getName();
                // 47 is the char '/', so soName is the text after the last slash. For example,
                // "lib/arm64-v8a/libz.so" gives "libz.so". A name without any slash stays whole,
                // because lastIndexOf returns -1.
                String soName = name.substring(name.lastIndexOf(47) + 1);
                boolean matchCpuABI = abiDir != null ? name.startsWith(abiDir) : matchCpuABI(name);
                // Only .so entries under "lib/" from the most preferred ABI folder of this process
                // present in the apk are written. If no such folder exists, entries passing
                // matchCpuABI are written, in entry order, and the last one of a name stays.
                if (soName.endsWith(".so") && name.startsWith("lib/")) {
                    if (matchCpuABI) {
                        FileOutputStream fileOutputStream = null;
                        InputStream inputStream = null;
                        try {
                            inputStream = jarFile.getInputStream(jarEntry);
                            // Files are written flat into soDirPath by base name, so an existing
                            // file with that name is overwritten.
                            fileOutputStream = new FileOutputStream(soDirPath + File.separator + soName);
                            logger.debug("extract so:" + soName + " to path:" + soDirPath);
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, read);
                            }
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                        } catch (Throwable t) {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Exception closeError) {
                                    closeError.printStackTrace();
                                }
                            }
                            throw t;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                    logger.warn("", e);
                }
            }
        }
    }

    /**
     * Walks the ABIs this process can run, in the platform's order, and returns "lib/<abi>/" for
     * the first ABI that has at least one entry in the apk, or null if none do. On M and later the
     * list depends on whether the process is 64-bit. On Lollipop it is every supported ABI. Below
     * Lollipop it is the two CPU_ABI fields. Each ABI tried rescans the whole entry list.
     */
    private static String findAbiDir(JarFile jarFile) {
        String[] abis = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? (Process.is64Bit() ? Build.SUPPORTED_64_BIT_ABIS : Build.SUPPORTED_32_BIT_ABIS)
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        for (String abi : abis) {
            // Null or empty names are skipped, so the bare prefix "lib//" is never tried.
            if (abi == null || abi.isEmpty()) {
                continue;
            }
            String dir = "lib/" + abi + "/";
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                if (entries.nextElement().getName().startsWith(dir)) {
                    return dir;
                }
            }
        }
        return null;
    }

    /**
     * On an x86 device, accepts only names containing "x86". On any other device, rejects names
     * containing "x86" or "mips" and accepts the rest. A null name is rejected either way. For
     * example, "lib/armeabi/libz.so" passes on an arm device and fails on x86. Because the test is
     * a substring match, "x86_64" also counts as "x86".
     */
    public static boolean matchCpuABI(String entryName) {
        if (Build.CPU_ABI != null && Build.CPU_ABI.equals("x86")) {
            if (entryName == null || !entryName.contains("x86")) {
                return false;
            }
            return true;
        } else if (entryName == null || entryName.contains("x86") || entryName.contains("mips")) {
            return false;
        } else {
            return true;
        }
    }

    public String[] getCustomWhiteList() {
        return REMOTE_PLUGIN_MANAGER_INTERFACES;
    }

    public Context getPluginManagerContext() {
        return pluginManagerContext;
    }

    /**
     * Each call builds a new class loader and context, replaces pluginManagerContext, and returns
     * a new manager from the factory class named at construction, cast to T without a check. Any
     * exception during lookup or building is rethrown wrapped in a RuntimeException.
     */
    public T load() {
        ApkClassLoader apkClassLoader = new ApkClassLoader(installedApk, getClass().getClassLoader(), loadWhiteList(installedApk), 1);
        this.pluginManagerContext = new ChangeApkContextWrapper(this.applicationContext, this.installedApk.apkFilePath, apkClassLoader);
        try {
            return (T) ((ApiManagerFactory) apkClassLoader.getInterface(ApiManagerFactory.class, this.managerFactoryClassName)).buildManager(this.pluginManagerContext);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

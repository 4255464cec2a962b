/* Stand-in for Tencent Shadow (com.tencent.shadow), which no registry serves: a plugin engine is not
 * rebuilt here; the files of an installed plugin apk. */
package com.tencent.shadow.core.common;

public class InstalledApk {
    public final String apkFilePath;
    public final String oDexPath;
    public final String libraryPath;

    public InstalledApk(String apkFilePath, String oDexPath, String libraryPath) {
        this.apkFilePath = apkFilePath;
        this.oDexPath = oDexPath;
        this.libraryPath = libraryPath;
    }
}

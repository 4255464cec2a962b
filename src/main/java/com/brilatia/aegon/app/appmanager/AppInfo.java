package com.brilatia.aegon.app.appmanager;

import com.brilatia.aegon.app.model.AppDigest;

import java.util.List;

/**
 * An installed app as the app manager lists it: what PackageManager says about it, where its
 * files lie, and what its XAPK/APKS export would contain.
 */
public class AppInfo {

    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    public List<String> signatures;
    public long firstInstallTime;
    public long lastUpdateTime;
    public boolean isSystemApp;
    public boolean isCoreApp;
    public boolean isEnabled = true;
    public boolean isUninstalled;
    public String sourceDir;
    public String[] splitSourceDirs;
    /** A single-APK app whose file can be shared as is. */
    public boolean isUploadFile;
    public long appLength;
    public String targetSdkVersion;
    public String minSdkVersion;
    public boolean isExpandApks;
    public List<String> apksFilePath;
    public String xApkMainObbPath;
    public String xApkMainObbAbsolutePath;
    public String xApkPatchObbPath;
    public String xApkPatchObbAbsolutePath;
    public long xApkObbSize;
    public String xApkFileName;
    public boolean isObbExists;
    public boolean isExpandXApk;
    public List<String> permissionsArrays;
    public String iconUrl;

    public AppInfo() {
    }

    /** The digest of the installed build: package, signatures and version code. */
    public AppDigest getAppDigest() {
        return AppDigest.create(packageName, signatures, versionCode, null);
    }

    public AppDigest getDigest() {
        return getAppDigest();
    }
}

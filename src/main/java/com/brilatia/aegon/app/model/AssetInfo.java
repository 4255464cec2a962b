package com.brilatia.aegon.app.model;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

/**
 * An installable file on the device (APK, XAPK or APKS) as AssetFileManager read it: what it
 * installs and where it lies. As a Comparator it orders the newest file first.
 */
public class AssetInfo implements Comparator<AssetInfo> {

    public static final String TYPE_APK = "APK";
    public static final String TYPE_XAPK = "XAPK";
    public static final String TYPE_APKS = "APKS";

    public String packageName;
    public String label;
    public String versionName;
    public int versionCode;
    public String filePath;
    public long size;
    public long lastModified;
    /** APK, XAPK or APKS. */
    public String type = TYPE_APK;
    public String iconUrl;
    public Drawable icon;
    public boolean hasManifest;
    /** An XAPK whose OBB files can be copied without reinstalling the APK. */
    public boolean isInstallXapkObb;
    public String securityInfo;
    public boolean noSecurityInfo;
    public boolean isSecurity;

    public AssetInfo() {
    }

    public boolean isXapk() {
        return TYPE_XAPK.equalsIgnoreCase(type);
    }

    @Override
    public int compare(AssetInfo a, AssetInfo b) {
        return Long.compare(b.lastModified, a.lastModified);
    }
}

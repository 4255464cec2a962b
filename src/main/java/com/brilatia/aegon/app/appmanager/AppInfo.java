/*
 * Holds one installed app's listing data in public fields and carries it between components as a
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. Booleans travel as the ints 1 or 0, and the source config travels as protobuf nano bytes.
 * CREATOR rebuilds instances through that constructor. getDigest and getAppDigest return the same
 * AppDigest, built from the package name, signatures and version code.
 */
package com.brilatia.aegon.app.appmanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.google.protobuf.nano.MessageNano;

import java.util.List;

/**
 * An installed app as the app manager lists it: what PackageManager says about it, where its
 * files lie, and what its XAPK/APKS export would contain.
 */
public class AppInfo implements Parcelable {

    public String label;
    public String packageName;
    public String versionName;
    public int versionCode;
    public List<String> signatures;
    public long firstInstallTime;
    public long lastUpdateTime;
    public boolean isSystemApp;
    public boolean isCoreApp;
    /**
     * Only the no-argument constructor keeps this default; an unparceled instance takes whatever
     * value was written.
     */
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
    /** Where the app came from, as the server's app-manager source config tells it. */
    public AppDetailInfoProtos.SourceConfig sourceConfig;

    /**
     * Leaves every field at its Java default (null, 0 or false), except isEnabled, which stays
     * true.
     */
    public AppInfo() {
    }

    /**
     * The read order must match writeToParcel field for field. A field added at a different
     * position in one of the two methods shifts every later value into the wrong field or type.
     */
    protected AppInfo(Parcel in) {
        label = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        // writeStringList(null) makes createStringArrayList return null, so a null list stays null
        // after the round trip.
        signatures = in.createStringArrayList();
        firstInstallTime = in.readLong();
        lastUpdateTime = in.readLong();
        // Any non-zero int reads as true; writeToParcel only ever writes 1 or 0.
        isSystemApp = in.readInt() != 0;
        isCoreApp = in.readInt() != 0;
        isEnabled = in.readInt() != 0;
        isUninstalled = in.readInt() != 0;
        sourceDir = in.readString();
        splitSourceDirs = in.createStringArray();
        isUploadFile = in.readInt() != 0;
        appLength = in.readLong();
        targetSdkVersion = in.readString();
        minSdkVersion = in.readString();
        isExpandApks = in.readInt() != 0;
        apksFilePath = in.createStringArrayList();
        xApkMainObbPath = in.readString();
        xApkMainObbAbsolutePath = in.readString();
        xApkPatchObbPath = in.readString();
        xApkPatchObbAbsolutePath = in.readString();
        xApkObbSize = in.readLong();
        xApkFileName = in.readString();
        isObbExists = in.readInt() != 0;
        isExpandXApk = in.readInt() != 0;
        permissionsArrays = in.createStringArrayList();
        iconUrl = in.readString();
        // A null array means no config was written, and sourceConfig then stays null.
        byte[] sourceConfigBytes = in.createByteArray();
        if (sourceConfigBytes != null) {
            try {
                sourceConfig = AppDetailInfoProtos.SourceConfig.parseFrom(sourceConfigBytes);
            } catch (Exception e) {
                // A parse failure is printed and swallowed, so the object still arrives, only with
                // sourceConfig left null.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeStringList(signatures);
        dest.writeLong(firstInstallTime);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(isSystemApp ? 1 : 0);
        dest.writeInt(isCoreApp ? 1 : 0);
        dest.writeInt(isEnabled ? 1 : 0);
        dest.writeInt(isUninstalled ? 1 : 0);
        dest.writeString(sourceDir);
        dest.writeStringArray(splitSourceDirs);
        dest.writeInt(isUploadFile ? 1 : 0);
        dest.writeLong(appLength);
        dest.writeString(targetSdkVersion);
        dest.writeString(minSdkVersion);
        dest.writeInt(isExpandApks ? 1 : 0);
        dest.writeStringList(apksFilePath);
        dest.writeString(xApkMainObbPath);
        dest.writeString(xApkMainObbAbsolutePath);
        dest.writeString(xApkPatchObbPath);
        dest.writeString(xApkPatchObbAbsolutePath);
        dest.writeLong(xApkObbSize);
        dest.writeString(xApkFileName);
        dest.writeInt(isObbExists ? 1 : 0);
        dest.writeInt(isExpandXApk ? 1 : 0);
        dest.writeStringList(permissionsArrays);
        dest.writeString(iconUrl);
        // A null config is written as a null byte array, which the constructor turns back into a
        // null field.
        dest.writeByteArray(sourceConfig == null ? null : MessageNano.toByteArray(sourceConfig));
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            // Parcel calls this to rebuild an AppInfo; it reads in the constructor's fixed order.
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /** The digest of the installed build: package, signatures and version code. */
    public AppDigest getAppDigest() {
        // The fourth argument to AppDigest.create is passed as null.
        return AppDigest.create(packageName, signatures, versionCode, null);
    }

    public AppDigest getDigest() {
        // Same result as getAppDigest.
        return getAppDigest();
    }
}

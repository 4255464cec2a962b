package com.brilatia.aegon.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * The APK or XAPK picked for an upload: label, package and version, where the file lies
 * (filePath), whether it comes from an installed app, and the temp path a packed XAPK of an
 * installed app is written to.
 */
public class UploadApkParam implements Parcelable {
    private String label;
    private String packageName;
    private String versionName;
    private int versionCode;
    private boolean fromInstalled;
    private String tempPath;
    private String filePath;

    public UploadApkParam() {
    }

    protected UploadApkParam(Parcel in) {
        label = in.readString();
        packageName = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        fromInstalled = in.readByte() != 0;
        tempPath = in.readString();
        filePath = in.readString();
    }

    public static final Creator<UploadApkParam> CREATOR = new Creator<UploadApkParam>() {
        @Override
        public UploadApkParam createFromParcel(Parcel in) {
            return new UploadApkParam(in);
        }

        @Override
        public UploadApkParam[] newArray(int size) {
            return new UploadApkParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeByte((byte) (fromInstalled ? 1 : 0));
        dest.writeString(tempPath);
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isFromInstalled() {
        return fromInstalled;
    }

    public void setFromInstalled(boolean fromInstalled) {
        this.fromInstalled = fromInstalled;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The file is set and exists on disk. */
    public boolean isFileReady() {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    /** An .xapk file, or an installed app with split APKs that is packed into tempPath. */
    public boolean isXApk() {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.endsWith(".xapk");
        }
        return fromInstalled && !TextUtils.isEmpty(tempPath);
    }

    public String getApkPath() {
        return filePath;
    }

    /** A picked .xapk file itself, else the temp path of the packed installed app. */
    public String getXApkPath() {
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".xapk")) {
            return filePath;
        }
        return tempPath;
    }
}

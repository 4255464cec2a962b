/*
 * Groups version, download and install details under one other_info JSON object and passes them
 * through a Parcel as nested Parcelables. Only versionInfo has a setter. Within this class,
 * downloadInfo and installInfo are assigned only by the Parcel constructor.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherInfo implements Parcelable {
    @SerializedName("version_info")
    @Expose
    private VersionInfo versionInfo;

    public OtherInfo() {

    }

    public final void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @SerializedName("download_info")
    @Expose
    private DownloadInfo downloadInfo;

    @SerializedName("install_info")
    @Expose
    private InstallInfo installInfo;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.versionInfo, flags);
        dest.writeParcelable(this.downloadInfo, flags);
        dest.writeParcelable(this.installInfo, flags);
    }

    public OtherInfo(Parcel in) {
        this.versionInfo = in.readParcelable(VersionInfo.class.getClassLoader());
        this.downloadInfo = in.readParcelable(DownloadInfo.class.getClassLoader());
        this.installInfo = in.readParcelable(InstallInfo.class.getClassLoader());
    }

    public static final Creator<OtherInfo> CREATOR = new Creator<OtherInfo>() {
        @Override
        public OtherInfo createFromParcel(Parcel source) {
            return new OtherInfo(source);
        }

        @Override
        public OtherInfo[] newArray(int size) {
            return new OtherInfo[size];
        }
    };

    @Override
    public final String toString() {
        return "OtherInfo{" +
                "versionInfo=" + versionInfo +
                ", downloadInfo=" + downloadInfo +
                ", installInfo=" + installInfo +
                '}';
    }
}

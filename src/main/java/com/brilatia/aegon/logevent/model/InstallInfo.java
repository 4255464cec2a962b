/*
 * Describes one install attempt for logging: versions, package, action, status, source, install
 * type, API, error text, network info and several capability flags. Gson sees the exposed fields
 * under snake_case names. Parcelable support copies all fifteen fields in a fixed order, with each
 * boolean stored as a single byte.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallInfo implements Parcelable {
    public static final String INSTALL_APP = "install_app";
    public static final Creator<InstallInfo> CREATOR = new Creator() {

        // Builds through the constructor that sets no defaults, then reads fields in
        // writeToParcel's order; the early haveInstallPermission = true is replaced by the
        // parceled byte a few lines later.
        public InstallInfo createFromParcel(Parcel parcel) {
            InstallInfo installInfo = new InstallInfo(0);
            installInfo.haveInstallPermission = true;
            installInfo.newVersion = parcel.readString();
            installInfo.packageName = parcel.readString();
            installInfo.action = parcel.readString();
            installInfo.oldVersion = parcel.readString();
            installInfo.networkInfo = (LogNetworkInfo) parcel.readParcelable(LogNetworkInfo.class.getClassLoader());
            installInfo.status = parcel.readString();
            installInfo.source = parcel.readString();
            installInfo.installType = parcel.readString();
            // Only a byte equal to 1 reads as true; writeToParcel writes only 1 or 0.
            installInfo.haveInstallAuto = parcel.readByte() == (byte) 1;
            installInfo.haveInstallPermission = parcel.readByte() == (byte) 1;
            installInfo.api = parcel.readString();
            installInfo.installError = parcel.readString();
            installInfo.hasObb = parcel.readByte() == (byte) 1;
            installInfo.hasApks = parcel.readByte() == (byte) 1;
            installInfo.hasMiuiOpt = parcel.readByte() == (byte) 1;
            return installInfo;
        }

        public InstallInfo[] newArray(int size) {
            return new InstallInfo[size];
        }
    };
    @SerializedName("action")
    @Expose
    public String action;

    @Expose
    @SerializedName("api")
    public String api;

    @Expose
    @SerializedName("has_apks")
    public boolean hasApks;

    @Expose
    @SerializedName("has_miui_opt")
    public boolean hasMiuiOpt;

    @Expose
    @SerializedName("has_obb")
    public boolean hasObb;

    @Expose
    @SerializedName("have_install_auto")
    public boolean haveInstallAuto;

    /**
     * Starts true when built with the no-argument constructor and false with InstallInfo(int).
     */
    @Expose
    @SerializedName("have_install_permission")
    public boolean haveInstallPermission;

    @Expose
    @SerializedName("install_error")
    public String installError;

    @Expose
    @SerializedName("install_type")
    public String installType;

    @Expose
    @SerializedName("network_info")
    public LogNetworkInfo networkInfo;

    @Expose
    @SerializedName("new_version")
    public String newVersion;

    @Expose
    @SerializedName("old_version")
    public String oldVersion;

    @Expose
    @SerializedName("package_name")
    public String packageName;

    @Expose
    @SerializedName("source")
    public String source;

    @Expose
    @SerializedName("status")
    public String status;

    /**
     * Assumes permission to install until told otherwise; every other field keeps its Java
     * default.
     */
    public InstallInfo() {
        this.haveInstallPermission = true;
    }

    // Leaves every field at its default; used when restoring from a Parcel.
    public InstallInfo(int flag) {
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Order: newVersion, packageName, action, oldVersion, networkInfo, status, source,
     * installType, haveInstallAuto, haveInstallPermission, api, installError, hasObb, hasApks,
     * hasMiuiOpt. The CREATOR reads exactly this sequence, so a field added, removed or moved here
     * must be changed there too, or every later value is misread.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.newVersion);
        parcel.writeString(this.packageName);
        parcel.writeString(this.action);
        parcel.writeString(this.oldVersion);
        // A null networkInfo is written as a null marker and comes back null.
        parcel.writeParcelable(this.networkInfo, flags);
        parcel.writeString(this.status);
        parcel.writeString(this.source);
        parcel.writeString(this.installType);
        parcel.writeByte(this.haveInstallAuto ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.haveInstallPermission ? (byte) 1 : (byte) 0);
        parcel.writeString(this.api);
        parcel.writeString(this.installError);
        parcel.writeByte(this.hasObb ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasApks ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasMiuiOpt ? (byte) 1 : (byte) 0);
    }
}

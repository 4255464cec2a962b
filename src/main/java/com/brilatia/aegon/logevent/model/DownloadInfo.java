/*
 * Carries one download's report fields (status, engine, package, name, speeds, single-machine flag
 * and network info) for the log upload. @SerializedName gives each field its JSON key, and @Expose
 * marks it for a Gson built to include only exposed fields. The same object can also be passed
 * between components as a Parcelable, so the CREATOR and writeToParcel must list fields in the
 * same order.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One download as the log upload reports it: status, engine, app, speeds and network. */
public class DownloadInfo implements Parcelable {
    /**
     * Builds the object through the no-argument constructor and assigns the public fields
     * directly, so no other constructor is needed.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        // Fields are read in exactly the order writeToParcel wrote them.
        public DownloadInfo createFromParcel(Parcel parcel) {
            DownloadInfo info = new DownloadInfo();
            info.downloadStatus = parcel.readString();
            info.engine = parcel.readString();
            info.downloadPackageName = parcel.readString();
            info.downloadName = parcel.readString();
            info.downloadSpeedOriginal = parcel.readString();
            info.downloadSpeedKb = parcel.readLong();
            info.downloadSpeed = parcel.readString();
            info.downloadAverageSpeedF = parcel.readString();
            info.downloadAverageSpeedKb = parcel.readLong();
            // The single-machine flag travels as one byte; only 1 reads back as true.
            info.hasSingleMachine = parcel.readByte() == (byte) 1;
            // networkInfo is written with writeParcelable, so it is read back with
            // LogNetworkInfo's class loader and may be null.
            info.networkInfo = (LogNetworkInfo) parcel.readParcelable(LogNetworkInfo.class.getClassLoader());
            return info;
        }

        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Expose
    @SerializedName("download_status")
    public String downloadStatus;

    @Expose
    @SerializedName("engine")
    public String engine;

    @Expose
    @SerializedName("download_package_name")
    public String downloadPackageName;

    @Expose
    @SerializedName("download_name")
    public String downloadName;

    @Expose
    @SerializedName("download_speed_original")
    public String downloadSpeedOriginal;

    @Expose
    @SerializedName("download_speed_kb")
    public long downloadSpeedKb;

    @Expose
    @SerializedName("download_speed")
    public String downloadSpeed;

    @Expose
    @SerializedName("download_average_speed_f")
    public String downloadAverageSpeedF;

    @Expose
    @SerializedName("download_average_speed_kb")
    public long downloadAverageSpeedKb;

    /**
     * The JSON key download_single_machine differs from the field name, so renaming the field
     * leaves the uploaded key unchanged.
     */
    @Expose
    @SerializedName("download_single_machine")
    public boolean hasSingleMachine;

    @Expose
    @SerializedName("network_info")
    public LogNetworkInfo networkInfo;

    public DownloadInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel exactly: strings, then the two long speeds in
        // between, then the flag byte, then the network info.
        dest.writeString(downloadStatus);
        dest.writeString(engine);
        dest.writeString(downloadPackageName);
        dest.writeString(downloadName);
        dest.writeString(downloadSpeedOriginal);
        dest.writeLong(downloadSpeedKb);
        dest.writeString(downloadSpeed);
        dest.writeString(downloadAverageSpeedF);
        dest.writeLong(downloadAverageSpeedKb);
        dest.writeByte(hasSingleMachine ? (byte) 1 : (byte) 0);
        dest.writeParcelable(networkInfo, flags);
    }
}

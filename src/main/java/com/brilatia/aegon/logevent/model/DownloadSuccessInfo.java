/*
 * Records one finished download for logging: package name, whether it was installed, whether it
 * was an update, and a timestamp. It turns itself into JSON through JsonUtils and offers a list
 * type for parsing arrays of records. As a Parcelable it packs the timestamp as a long and the two
 * flags as bytes.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DownloadSuccessInfo implements Parcelable {
    public static final Creator<DownloadSuccessInfo> CREATOR = new Creator() {

        public DownloadSuccessInfo createFromParcel(Parcel parcel) {
            return new DownloadSuccessInfo(parcel);
        }

        public DownloadSuccessInfo[] newArray(int size) {
            return new DownloadSuccessInfo[size];
        }
    };
    @SerializedName("is_update")
    @Expose
    private boolean isAppUpdate;
    @SerializedName("is_installed")
    @Expose
    private boolean isInstalled;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    /**
     * Defaults to wall-clock milliseconds when the object is built, including through the main
     * constructor; the Parcel constructor overwrites it.
     */
    @SerializedName("current_time_millis")
    @Expose
    private long time = System.currentTimeMillis();

    public DownloadSuccessInfo(String packageName, boolean isInstalled, boolean isAppUpdate) {
        this.packageName = packageName;
        this.isInstalled = isInstalled;
        this.isAppUpdate = isAppUpdate;
    }

    /**
     * Returns the runtime type List<DownloadSuccessInfo> captured by an anonymous TypeToken, for
     * Gson to parse a JSON array of these records.
     */
    public static Type getListTypeToken() {
        return new TypeToken<List<DownloadSuccessInfo>>() {
        }.getType();
    }

    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isAppUpdate() {
        return this.isAppUpdate;
    }

    public boolean isInstalled() {
        return this.isInstalled;
    }

    public void setAppUpdate(boolean isAppUpdate) {
        this.isAppUpdate = isAppUpdate;
    }

    public void setInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String toJson() {
        return JsonUtils.toJsonWithExpose(this);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.time);
        parcel.writeString(this.packageName);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        parcel.writeByte(this.isInstalled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isAppUpdate ? (byte) 1 : (byte) 0);
    }

    public DownloadSuccessInfo(Parcel parcel) {
        this.time = parcel.readLong();
        this.packageName = parcel.readString();
        // appUpdate starts true and is cleared only when the byte read is 0, so any nonzero byte
        // counts as true, as for isInstalled.
        boolean appUpdate = true;
        this.isInstalled = parcel.readByte() != 0;
        if (parcel.readByte() == 0) {
            appUpdate = false;
        }
        this.isAppUpdate = appUpdate;
    }
}

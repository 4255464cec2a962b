/*
 * Describes one logged event: name, type, url, id, optional download and install details, duration
 * and network info. It also captures the app language and a qimei36 device value when the object
 * is built. Gson sees the exposed fields under their snake_case names, and the Parcelable methods
 * copy all ten fields in one fixed order.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.SettingsManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import device.DeviceIdProvider;

public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator() {

        public Event createFromParcel(Parcel parcel) {
            return new Event(parcel);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    @SerializedName("download_info")
    @Expose
    private DownloadInfo downloadInfo;
    @SerializedName("duration")
    @Expose
    private long duration;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("install_info")
    @Expose
    private InstallInfo installInfo;
    /**
     * Filled from the app locale as a language tag, e.g. "en-US", when the instance is created.
     */
    @SerializedName("language")
    @Expose
    private String language = SettingsManager.getAppLocale().toLanguageTag();
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Public with no setter, so callers assign it directly.
     */
    @SerializedName("network_info")
    @Expose
    public LogNetworkInfo networkInfo;
    /**
     * Taken from DeviceIdProvider at creation time.
     */
    @SerializedName("qimei36")
    @Expose
    private String qimei36 = DeviceIdProvider.getInstance().getQimei36();
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;

    public Event() {
    }

    /**
     * Sets only the name; language and qimei36 still come from the field initializers.
     */
    public Event(String name) {
        this.name = name;
    }

    public final int describeContents() {
        return 0;
    }

    public final void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setInstallInfo(InstallInfo installInfo) {
        this.installInfo = installInfo;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * Write order is name, type, url, id, language, downloadInfo, installInfo, duration,
     * networkInfo, qimei36; the Parcel constructor reads the same sequence, and any change must be
     * made in both.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.url);
        parcel.writeString(this.id);
        parcel.writeString(this.language);
        parcel.writeParcelable(this.downloadInfo, flags);
        parcel.writeParcelable(this.installInfo, flags);
        parcel.writeLong(this.duration);
        parcel.writeParcelable(this.networkInfo, flags);
        parcel.writeString(this.qimei36);
    }

    /**
     * Field initializers still run before this body, so the locale and DeviceIdProvider lookups
     * happen and are then replaced by the parceled language and qimei36.
     */
    public Event(Parcel parcel) {
        this.name = parcel.readString();
        this.type = parcel.readString();
        this.url = parcel.readString();
        this.id = parcel.readString();
        this.language = parcel.readString();
        this.downloadInfo = (DownloadInfo) parcel.readParcelable(DownloadInfo.class.getClassLoader());
        this.installInfo = (InstallInfo) parcel.readParcelable(InstallInfo.class.getClassLoader());
        this.duration = parcel.readLong();
        this.networkInfo = (LogNetworkInfo) parcel.readParcelable(LogNetworkInfo.class.getClassLoader());
        this.qimei36 = parcel.readString();
    }
}

/*
 * Records version details for a log event: a numeric cv value, the app locale as a language tag,
 * the device SDK level, an aid string and a flavor string. A new instance holds zeros and nulls
 * until fillDefaults sets every field, mostly to fixed values. The Parcel constructor restores the
 * fields in the order writeToParcel wrote them.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import app.globals.AppBootstrap;
import app.settings.SettingsManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VersionInfo implements Parcelable {

    @SerializedName("cv")
    @Expose
    private long cv;
    @SerializedName("hl")
    @Expose
    private String hl;
    @SerializedName("sv")
    @Expose
    private long sv;

    @SerializedName("aid")
    @Expose
    private String aid;

    @SerializedName("flavor")
    @Expose
    public String flavor;

    public VersionInfo() {

    }

    /**
     * Sets all five fields. cv, aid and flavor are fixed constants, sv is the running device's API
     * level, and hl is the language tag of SettingsManager's app locale, for example "en-US" for
     * Locale.US. AppBootstrap.initCommunity runs before the locale is read. A null locale would
     * make toLanguageTag throw a NullPointerException.
     */
    public final void fillDefaults() {
        this.aid = "com.zendedex.community";
        AppBootstrap.initCommunity();
        this.cv = 1015319;
        Locale language = SettingsManager.getAppLocale();
        this.hl = language.toLanguageTag();
        this.sv = Build.VERSION.SDK_INT;
        this.flavor = "advertisingArmallNativeCrash";
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cv);
        dest.writeString(this.hl);
        dest.writeLong(this.sv);
        dest.writeString(this.aid);
        dest.writeString(this.flavor);
    }

    public VersionInfo(Parcel in) {
        this.cv = in.readLong();
        this.hl = in.readString();
        this.sv = in.readLong();
        this.aid = in.readString();
        this.flavor = in.readString();
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
}

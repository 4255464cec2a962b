package com.brilatia.aegon.logevent.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import app.globals.AppBootstrap;
import app.settings.SettingsManager;

import vo.a_2;
import vo.c_2;

/**
 * Version and locale details attached to log events.
 */
public class VersionInfo implements Parcelable {

    @c_2("cv")
    @a_2
    private long cv;
    @c_2("hl")
    @a_2
    private String hl;
    @c_2("sv")
    @a_2
    private long sv;

    @c_2("aid")
    @a_2
    private String aid;

    @c_2("flavor")
    @a_2
    public String flavor;

    public VersionInfo() {

    }

    /**
     * Sets fixed app id, version code and flavor, plus runtime values. hl is the app locale's
     * language tag, such as "en-US". sv is the device API level. AppBootstrap.initCommunity runs
     * before the locale is read.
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

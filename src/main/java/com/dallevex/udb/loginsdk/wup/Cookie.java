/*
 * Holds the five string fields of a login cookie and moves them through the JCE tagged encoding.
 * writeTo puts each field under a fixed tag from 0 to 4, and readFrom reads the same tags back
 * through the setters. writeToParcel and CREATOR carry that same byte encoding through an Android
 * Parcel, so both paths share one wire layout. equals, hashCode and display all cover the same
 * five fields.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import jce.JceOutputStream;
import jce.JceInputStream;
import jce.JceDisplayer;
import jce.JceUtil;
import jce.WupStruct;

/**
 * cookie信息
 */
public class Cookie extends WupStruct implements Cloneable, Parcelable {
    public String uid = "";
    public String passport = "";
    public String version = "";
    public String biztoken = "";
    public String udbStatus = "";

    public Cookie() {
        setUid(this.uid);
        setPassport(this.passport);
        setVersion(this.version);
        setBiztoken(this.biztoken);
        setUdbStatus(this.udbStatus);
    }

    public Cookie(String uid, String passport, String version, String biztoken, String udbStatus) {
        setUid(uid);
        setPassport(passport);
        setVersion(version);
        setBiztoken(biztoken);
        setUdbStatus(udbStatus);
    }

    public String className() {
        return "wup.Cookie";
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone, so callers must check
     * the result.
     */
    public Object clone() {
        try {
            return (Cookie) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are printed in tag order under their own names; sb and i are handed to JceDisplayer
     * unchanged.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer errorNotifier = new JceDisplayer(sb, i);
        errorNotifier.displayString(this.uid, "uid");
        errorNotifier.displayString(this.passport, "passport");
        errorNotifier.displayString(this.version, "version");
        errorNotifier.displayString(this.biztoken, "biztoken");
        errorNotifier.displayString(this.udbStatus, "udbStatus");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Cookie cookie = (Cookie) obj;
        // All five fields must match through JceUtil.equals, and the class check above means an
        // instance of a subclass never equals a Cookie.
        if (JceUtil.equals(this.uid, cookie.uid) && JceUtil.equals(this.passport, cookie.passport) && JceUtil.equals(this.version, cookie.version) && JceUtil.equals(this.biztoken, cookie.biztoken) && JceUtil.equals(this.udbStatus, cookie.udbStatus)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.Cookie";
    }

    public String getBiztoken() {
        return this.biztoken;
    }

    public String getPassport() {
        return this.passport;
    }

    public String getUdbStatus() {
        return this.udbStatus;
    }

    public String getUid() {
        return this.uid;
    }

    public String getVersion() {
        return this.version;
    }

    public int hashCode() {
        // Arrays.hashCode folds the five field hashes h0..h4 into 31^5 + 31^4*h0 + 31^3*h1 +
        // 31^2*h2 + 31*h3 + h4 in int arithmetic. It uses the same fields as equals, so equal
        // cookies hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.uid), JceUtil.hashCode(this.passport), JceUtil.hashCode(this.version), JceUtil.hashCode(this.biztoken), JceUtil.hashCode(this.udbStatus)});
    }

    public void readFrom(JceInputStream cmsCardCallback) {
        // Only tag 0 is read with the required flag set. Tags 1 to 4 are read as optional, which
        // matches writeTo leaving those four out when they are null.
        setUid(cmsCardCallback.readString(0, true));
        setPassport(cmsCardCallback.readString(1, false));
        setVersion(cmsCardCallback.readString(2, false));
        setBiztoken(cmsCardCallback.readString(3, false));
        setUdbStatus(cmsCardCallback.readString(4, false));
    }

    public void setBiztoken(String str) {
        this.biztoken = str;
    }

    public void setPassport(String str) {
        this.passport = str;
    }

    public void setUdbStatus(String str) {
        this.udbStatus = str;
    }

    public void setUid(String str) {
        this.uid = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void writeTo(JceOutputStream apiReqUtils) {
        // uid goes out under tag 0 with no null check, while each later field is written only when
        // non-null. The tags here must stay equal to those in readFrom, or a field will not be
        // restored.
        apiReqUtils.writeString(0, this.uid);
        String passport = this.passport;
        if (passport != null) {
            apiReqUtils.writeString(1, passport);
        }
        String version = this.version;
        if (version != null) {
            apiReqUtils.writeString(2, version);
        }
        String biztoken = this.biztoken;
        if (biztoken != null) {
            apiReqUtils.writeString(3, biztoken);
        }
        String udbStatus = this.udbStatus;
        if (udbStatus != null) {
            apiReqUtils.writeString(4, udbStatus);
        }
    }

    /**
     * The whole struct travels as one byte array of JCE output, and the flags argument i is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream apiReqUtils = new JceOutputStream();
        writeTo(apiReqUtils);
        parcel.writeByteArray(apiReqUtils.toByteArray());
    }

    public static final Parcelable.Creator<Cookie> CREATOR = new Parcelable.Creator<Cookie>() {

        @Override
        public Cookie createFromParcel(Parcel parcel) {
            // Starts from a default Cookie and lets readFrom fill it from the array that
            // writeToParcel wrote.
            byte[] createByteArray = parcel.createByteArray();
            Cookie cookie = new Cookie();
            JceInputStream fromBytes = new JceInputStream(createByteArray);
            cookie.readFrom(fromBytes);
            return cookie;
        }

        public Cookie[] newArray(int i) {
            return new Cookie[i];
        }
    };
}

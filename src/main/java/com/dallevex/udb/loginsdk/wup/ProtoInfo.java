/*
 * Carries seven client-description strings and moves them between the tagged binary stream
 * (writeTo and readFrom, tags 0 to 6), an Android Parcel and a text dump built by display. The
 * Parcel form wraps the tag stream in one byte array, so writeTo and readFrom define both layouts.
 * Every field is read as optional and is skipped on write when null. equals and hashCode cover all
 * seven fields.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;
import jce.JceUtil;
import jce.JceDisplayer;

public class ProtoInfo extends WupStruct implements Cloneable, Parcelable {

    public String appSign;
    public String appVer;
    public String sdkVer;
    public String lcid;
    public String clientIp;
    public String channel;
    public String countryCode;

    /**
     * All fields start non-null, so a default instance makes writeTo emit all seven tags. The
     * setter calls only assign, so they store the same values again.
     */
    public ProtoInfo() {
        this.appSign = "";
        this.appVer = "";
        this.sdkVer = "";
        this.lcid = "";
        this.clientIp = "";
        this.channel = "";
        this.countryCode = "";
        setAppSign(this.appSign);
        setAppVer(this.appVer);
        setSdkVer(this.sdkVer);
        setLcid(this.lcid);
        setClientIp(this.clientIp);
        setChannel(this.channel);
        setCountryCode(this.countryCode);
    }

    /**
     * Stores the arguments as given with no null check. Null values are omitted later by writeTo.
     */
    public ProtoInfo(String appSign, String appVer, String sdkVer, String lcid, String clientIp, String channel, String countryCode) {
        this.appSign = appSign;
        this.appVer = appVer;
        this.sdkVer = sdkVer;
        this.lcid = lcid;
        this.clientIp = clientIp;
        this.channel = channel;
        this.countryCode = countryCode;
        setAppSign(this.appSign);
        setAppVer(this.appVer);
        setSdkVer(this.sdkVer);
        setLcid(this.lcid);
        setClientIp(this.clientIp);
        setChannel(this.channel);
        setCountryCode(this.countryCode);
    }

    public String className() {
        return "wup.ProtoInfo";
    }

    /**
     * Shallow copy through Object.clone, so the copy holds the same String references. Returns
     * null if CloneNotSupportedException is thrown.
     */
    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a ProtoInfo even when
        // every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProtoInfo protoInfo = (ProtoInfo) obj;
        return JceUtil.equals(this.appSign, protoInfo.appSign) && JceUtil.equals(this.appVer, protoInfo.appVer) && JceUtil.equals(this.sdkVer, protoInfo.sdkVer) && JceUtil.equals(this.lcid, protoInfo.lcid) && JceUtil.equals(this.clientIp, protoInfo.clientIp) && JceUtil.equals(this.channel, protoInfo.channel) && JceUtil.equals(this.countryCode, protoInfo.countryCode);
    }

    @Override // lg.WupStruct
    public void display(StringBuilder sb, int indent) {
        JceDisplayer structPrinter = new JceDisplayer(sb, indent);
        structPrinter.displayString(this.appSign, "appSign");
        structPrinter.displayString(this.appVer, "appVer");
        structPrinter.displayString(this.sdkVer, "sdkVer");
        structPrinter.displayString(this.lcid, "lcid");
        structPrinter.displayString(this.clientIp, "clientIp");
        structPrinter.displayString(this.channel, "channel");
        structPrinter.displayString(this.countryCode, "countryCode");
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.ProtoInfo";
    }

    public String getAppSign() {
        return this.appSign;
    }

    public String getAppVer() {
        return this.appVer;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getLcid() {
        return this.lcid;
    }

    public String getSdkVer() {
        return this.sdkVer;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each string is hashed through JceUtil, and Arrays.hashCode folds the seven results in
        // field order as 31*h + element, starting from h = 1. Because position matters, swapping
        // two values between fields changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.appSign), JceUtil.hashCode(this.appVer), JceUtil.hashCode(this.sdkVer), JceUtil.hashCode(this.lcid), JceUtil.hashCode(this.clientIp), JceUtil.hashCode(this.channel), JceUtil.hashCode(this.countryCode)});
    }

    @Override // lg.WupStruct
    public void readFrom(JceInputStream reader) {
        // Tags 0 to 6 are all read as optional, in the same order writeTo emits them. Each result
        // goes straight to its setter.
        setAppSign(reader.readString(0, false));
        setAppVer(reader.readString(1, false));
        setSdkVer(reader.readString(2, false));
        setLcid(reader.readString(3, false));
        setClientIp(reader.readString(4, false));
        setChannel(reader.readString(5, false));
        setCountryCode(reader.readString(6, false));
    }

    public void setAppSign(String appSign) {
        this.appSign = appSign;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    @Override // lg.WupStruct
    public void writeTo(JceOutputStream writer) {
        // Each string is written only when non-null, under the tag readFrom expects. Changing a
        // tag here without changing readFrom breaks both the stream and the parcel round trip.
        String appSign = this.appSign;
        if (appSign != null) {
            writer.writeString(0, appSign);
        }
        String appVer = this.appVer;
        if (appVer != null) {
            writer.writeString(1, appVer);
        }
        String sdkVer = this.sdkVer;
        if (sdkVer != null) {
            writer.writeString(2, sdkVer);
        }
        String lcid = this.lcid;
        if (lcid != null) {
            writer.writeString(3, lcid);
        }
        String clientIp = this.clientIp;
        if (clientIp != null) {
            writer.writeString(4, clientIp);
        }
        String channel = this.channel;
        if (channel != null) {
            writer.writeString(5, channel);
        }
        String countryCode = this.countryCode;
        if (countryCode != null) {
            writer.writeString(6, countryCode);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes the struct with writeTo and stores the result as one byte array. flags is not
        // used.
        JceOutputStream writer = new JceOutputStream();
        writeTo(writer);
        parcel.writeByteArray(writer.toByteArray());
    }

    public static final Parcelable.Creator<ProtoInfo> CREATOR = new Parcelable.Creator<ProtoInfo>() {
        @Override // android.os.Parcelable.Creator
        public ProtoInfo createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: takes the byte array back out, creates a default instance
            // and fills it with readFrom.
            JceInputStream reader = new JceInputStream(parcel.createByteArray());
            ProtoInfo protoInfo = new ProtoInfo();
            protoInfo.readFrom(reader);
            return protoInfo;
        }

        @Override // android.os.Parcelable.Creator
        public ProtoInfo[] newArray(int size) {
            return new ProtoInfo[size];
        }
    };
}

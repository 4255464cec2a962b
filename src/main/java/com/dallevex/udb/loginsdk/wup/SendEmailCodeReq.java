/*
 * Carries a JCE-serializable request that nests a RequestHeader, a ProtoInfo and a DeviceInfo
 * alongside an email, an int code type and session data. The request can cross Android Parcels as
 * one byte array. readFrom decodes tags 0 to 5, passing static cache_ instances to readStruct as
 * struct templates; these are created on first use and shared by all instances. writeTo mirrors
 * the same tags. It always writes header, email and sendEmailCodeType, which readFrom treats as
 * required, and skips a null protoInfo, deviceInfo or sessionData.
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

public class SendEmailCodeReq extends WupStruct implements Cloneable, Parcelable {

    /**
     * These are created lazily in readFrom and reused by every later decode in the process, since
     * the fields are static; they serve only as templates for readStruct.
     */
    static DeviceInfo cache_deviceInfo;
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    static int cache_sendEmailCodeType = 0;
    public static final Creator<SendEmailCodeReq> CREATOR = new Creator<SendEmailCodeReq>() {

        @Override
        public SendEmailCodeReq createFromParcel(Parcel source) {
            JceInputStream _jas = new JceInputStream(source.createByteArray());
            SendEmailCodeReq r = new SendEmailCodeReq();
            r.readFrom(_jas);
            return r;
        }

        @Override
        public SendEmailCodeReq[] newArray(int size) {
            return new SendEmailCodeReq[size];
        }
    };
    /**
     * Struct fields start null, so a request from the no-arg constructor needs its header set
     * before writeTo.
     */
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;
    public DeviceInfo deviceInfo = null;
    public String email = "";
    public int sendEmailCodeType = 0;
    public String sessionData = "";

    public SendEmailCodeReq() {
        setHeader(this.header);
        setProtoInfo(this.protoInfo);
        setDeviceInfo(this.deviceInfo);
        setEmail(this.email);
        setSendEmailCodeType(this.sendEmailCodeType);
        setSessionData(this.sessionData);
    }

    public SendEmailCodeReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String email, int sendEmailCodeType, String sessionData) {
        setHeader(header);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setEmail(email);
        setSendEmailCodeType(sendEmailCodeType);
        setSessionData(sessionData);
    }

    public String className() {
        return "HYUDBLOGINSDK.SendEmailCodeReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public int describeContents()
    {
        return 0;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", this.header);
        _ds.displayStruct("protoInfo", this.protoInfo);
        _ds.displayStruct("deviceInfo", this.deviceInfo);
        _ds.displayString(this.email, "email");
        _ds.displayInt(this.sendEmailCodeType, "sendEmailCodeType");
        _ds.displayString(this.sessionData, "sessionData");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SendEmailCodeReq t = (SendEmailCodeReq) o;
        // Nested structs are compared through JceUtil.equals, so equality depends on their own
        // equals methods.
        return (JceUtil.equals(this.header, t.header) && JceUtil.equals(this.protoInfo, t.protoInfo) && JceUtil.equals(this.deviceInfo, t.deviceInfo) && JceUtil
                .equals(this.email, t.email) && JceUtil.equals(this.sendEmailCodeType, t.sendEmailCodeType) && JceUtil.equals(this.sessionData, t.sessionData));
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.SendEmailCodeReq";
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getEmail() {
        return this.email;
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public int getSendEmailCodeType() {
        return this.sendEmailCodeType;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    /**
     * Nested structs and strings hash through JceUtil, the int adds 629, and Arrays.hashCode folds
     * the six values; the fields match those that equals compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.protoInfo), JceUtil.hashCode(this.deviceInfo), JceUtil.hashCode(this.email), (this.sendEmailCodeType + 629), JceUtil.hashCode(this.sessionData)});
    }

    @Override
    public void readFrom(JceInputStream _ji) {
        // Only the first decode creates the template; later calls find the static field already
        // set.
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }
        // The header at tag 0 is required, while protoInfo and deviceInfo at tags 1 and 2 are
        // optional.
        setHeader((RequestHeader) _ji.readStruct(cache_header, 0, true));
        if (cache_protoInfo == null) {
            cache_protoInfo = new ProtoInfo();
        }
        setProtoInfo((ProtoInfo) _ji.readStruct(cache_protoInfo, 1, false));
        if (cache_deviceInfo == null) {
            cache_deviceInfo = new DeviceInfo();
        }
        setDeviceInfo((DeviceInfo) _ji.readStruct(cache_deviceInfo, 2, false));
        // Email (tag 3) and the code type (tag 4) are required; session data (tag 5) is optional.
        setEmail(_ji.readString(3, true));
        setSendEmailCodeType(_ji.readInt(this.sendEmailCodeType, 4, true));
        setSessionData(_ji.readString(5, false));
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public void setSendEmailCodeType(int sendEmailCodeType) {
        this.sendEmailCodeType = sendEmailCodeType;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * header is written without a null check, matching its required flag in readFrom.
     */
    public void writeTo(JceOutputStream _js) {
        _js.writeStruct(this.header, 0);
        if (this.protoInfo != null) {
            _js.writeStruct(this.protoInfo, 1);
        }
        if (this.deviceInfo != null) {
            _js.writeStruct(this.deviceInfo, 2);
        }
        _js.writeString(3, this.email);
        _js.writeInt(this.sendEmailCodeType, 4);
        if (this.sessionData != null) {
            _js.writeString(5, this.sessionData);
        }
    }

    /**
     * Encodes through writeTo into the one byte array that CREATOR expects; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}

/*
 * Carries an email registration request made of a request header, protocol and device descriptions
 * as nested structs, the password twice, and session data. writeTo emits these under tags 0 to 5,
 * with each nested struct encoded by writeStruct. readFrom decodes the same tags, using class-wide
 * cache instances as templates for the nested structs. header, password and confirmPassword are
 * always written and are read as required, while the other three are optional and left out when
 * null.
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
 * 邮件注册请求数据
 */
public class EmailRigsterReq extends WupStruct implements Cloneable, Parcelable {
    /**
     * Class-wide template instances passed to readStruct for each nested struct type. Each is
     * created on the first readFrom that needs it and is then reused by every later read on any
     * instance.
     */
    static DeviceInfo cache_deviceInfo;
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    public String confirmPassword = "";
    /**
     * The three struct fields start null, unlike the strings, so a default request has no header,
     * although writeTo still passes header to writeStruct.
     */
    public DeviceInfo deviceInfo = null;
    public RequestHeader header = null;
    public String password = "";
    public ProtoInfo protoInfo = null;
    public String sessionData = "";

    public EmailRigsterReq() {
        setHeader(this.header);
        setProtoInfo(this.protoInfo);
        setDeviceInfo(this.deviceInfo);
        setPassword(this.password);
        setConfirmPassword(this.confirmPassword);
        setSessionData(this.sessionData);
    }

    public EmailRigsterReq(RequestHeader requestHeader, ProtoInfo protoInfo, DeviceInfo deviceInfo, String password, String confirmPassword, String sessionData) {
        setHeader(requestHeader);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setPassword(password);
        setConfirmPassword(confirmPassword);
        setSessionData(sessionData);
    }

    public String className() {
        return "HYUDBLOGINSDK.EmailRigsterReq";
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone, so callers must check
     * the result.
     */
    public Object clone() {
        try {
            return (EmailRigsterReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer errorNotifier = new JceDisplayer(sb, i);
        // Nested structs go through displayStruct and strings through displayString, in tag order.
        errorNotifier.displayStruct("header", this.header);
        errorNotifier.displayStruct("protoInfo", this.protoInfo);
        errorNotifier.displayStruct("deviceInfo", this.deviceInfo);
        errorNotifier.displayString(this.password, "password");
        errorNotifier.displayString(this.confirmPassword, "confirmPassword");
        errorNotifier.displayString(this.sessionData, "sessionData");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EmailRigsterReq emailRigsterReq = (EmailRigsterReq) obj;
        // All six fields, including the three nested structs, must match through JceUtil.equals.
        if (JceUtil.equals(this.header, emailRigsterReq.header) && JceUtil.equals(this.protoInfo, emailRigsterReq.protoInfo) && JceUtil.equals(this.deviceInfo, emailRigsterReq.deviceInfo) && JceUtil.equals(this.password, emailRigsterReq.password) && JceUtil.equals(this.confirmPassword, emailRigsterReq.confirmPassword) && JceUtil.equals(this.sessionData, emailRigsterReq.sessionData)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.EmailRigsterReq";
    }

    public String getConfirmPassword() {
        return this.confirmPassword;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public String getPassword() {
        return this.password;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    public int hashCode() {
        // Arrays.hashCode folds the six field hashes h0..h5 into 31^6 + 31^5*h0 + ... + 31*h4 + h5
        // in int arithmetic. It covers the same fields as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.protoInfo), JceUtil.hashCode(this.deviceInfo), JceUtil.hashCode(this.password), JceUtil.hashCode(this.confirmPassword), JceUtil.hashCode(this.sessionData)});
    }

    public void readFrom(JceInputStream cmsCardCallback) {
        // The header template is created lazily once; later calls on any instance reuse it.
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }
        setHeader((RequestHeader) cmsCardCallback.readStruct(cache_header, 0, true));
        if (cache_protoInfo == null) {
            cache_protoInfo = new ProtoInfo();
        }
        setProtoInfo((ProtoInfo) cmsCardCallback.readStruct(cache_protoInfo, 1, false));
        if (cache_deviceInfo == null) {
            cache_deviceInfo = new DeviceInfo();
        }
        setDeviceInfo((DeviceInfo) cmsCardCallback.readStruct(cache_deviceInfo, 2, false));
        // password and confirmPassword at tags 3 and 4 are read as required, like header at tag 0,
        // so all three must be present in the bytes being decoded.
        setPassword(cmsCardCallback.readString(3, true));
        setConfirmPassword(cmsCardCallback.readString(4, true));
        setSessionData(cmsCardCallback.readString(5, false));
    }

    public void setConfirmPassword(String str) {
        this.confirmPassword = str;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setHeader(RequestHeader requestHeader) {
        this.header = requestHeader;
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public void setSessionData(String str) {
        this.sessionData = str;
    }

    public void writeTo(JceOutputStream apiReqUtils) {
        // header, password and confirmPassword are written without null checks, matching their
        // required reads. protoInfo, deviceInfo and sessionData are skipped when null.
        apiReqUtils.writeStruct(this.header, 0);
        ProtoInfo protoInfo = this.protoInfo;
        if (protoInfo != null) {
            apiReqUtils.writeStruct(protoInfo, 1);
        }
        DeviceInfo deviceInfo = this.deviceInfo;
        if (deviceInfo != null) {
            apiReqUtils.writeStruct(deviceInfo, 2);
        }
        apiReqUtils.writeString(3, this.password);
        apiReqUtils.writeString(4, this.confirmPassword);
        String sessionData = this.sessionData;
        if (sessionData != null) {
            apiReqUtils.writeString(5, sessionData);
        }
    }

    /**
     * The struct travels as one byte array of JCE output, and the flags argument i is not used.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream apiReqUtils = new JceOutputStream();
        writeTo(apiReqUtils);
        parcel.writeByteArray(apiReqUtils.toByteArray());
    }

    public static final Parcelable.Creator<EmailRigsterReq> CREATOR = new Parcelable.Creator<EmailRigsterReq>() {

        @Override
        public EmailRigsterReq createFromParcel(Parcel parcel) {
            // Starts from a default request and lets readFrom fill it from the array that
            // writeToParcel wrote.
            byte[] createByteArray = parcel.createByteArray();
            EmailRigsterReq emailRigsterReq = new EmailRigsterReq();
            JceInputStream fromBytes = new JceInputStream(createByteArray);
            emailRigsterReq.readFrom(fromBytes);
            return emailRigsterReq;
        }

        public EmailRigsterReq[] newArray(int i) {
            return new EmailRigsterReq[i];
        }
    };
}

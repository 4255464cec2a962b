/*
 * Request struct carrying a request header, protocol info, device info and an email string,
 * encoded with JCE tags 0 to 3. The header and email are written unconditionally and read with the
 * flag true, while protocol and device info are skipped on write when null and read with false.
 * Parcel support wraps the same JCE bytes: writeToParcel stores them as one byte array and CREATOR
 * rebuilds a new instance through readFrom. equals and hashCode both cover all four fields.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import jce.JceDisplayer;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.JceUtil;
import jce.WupStruct;

public class CheckEmailExitReq extends WupStruct implements Cloneable, Parcelable {

    /**
     * header, protoInfo and deviceInfo start null and email starts as "", and the setters receive
     * those same values, so a no-arg instance has no nested structs until they are set or read.
     */
    public CheckEmailExitReq() {
        setHeader(this.header);
        setProtoInfo(this.protoInfo);
        setDeviceInfo(this.deviceInfo);
        setEmail(this.email);
    }

    /**
     * writeTo guards against null only for protoInfo and deviceInfo; header and email are passed
     * to the stream as given here.
     */
    public CheckEmailExitReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String email) {
        setHeader(header);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setEmail(email);
    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public ProtoInfo getProtoInfo() {
        return protoInfo;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public RequestHeader header;
    public ProtoInfo protoInfo;
    public DeviceInfo deviceInfo;
    public String email = "";

    public String className() {
        return "HYUDBLOGINSDK.CheckEmailExitReq";
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.CheckEmailExitReq";
    }

    @Override
    public int hashCode() {
        // The hash is built from the JceUtil hashes of all four fields in declaration order, the
        // same fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.header),
                JceUtil.hashCode(this.protoInfo),
                JceUtil.hashCode(this.deviceInfo),
                JceUtil.hashCode(this.email)});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null|| getClass() != o.getClass()) return false;
        CheckEmailExitReq that = (CheckEmailExitReq)o;
        return JceUtil.equals(this.header,that.header) &&
        JceUtil.equals(this.protoInfo,that.protoInfo) &&
        JceUtil.equals(this.deviceInfo,that.deviceInfo) &&
        JceUtil.equals(this.email,that.email);
    }
    @Override
    public Object clone() {
        Object o =null;
        try
        {
            // Returns null when super.clone() raises CloneNotSupportedException; no line here
            // copies the nested structs.
            o = (Object)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
        }
        return o;
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.writeStruct(this.header, 0);
        // Leaving a null optional struct out of the stream pairs with readFrom, which reads tags 1
        // and 2 with the flag false.
        if (this.protoInfo != null) {
            _os.writeStruct(this.protoInfo, 1);
        }
        if (this.deviceInfo != null) {
            _os.writeStruct(this.deviceInfo, 2);
        }
        _os.writeString(3, this.email);
     }

    /**
     * Shared templates handed to readStruct as the expected type for each nested tag; each is
     * created on the first readFrom and kept for every later instance.
     */
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    static DeviceInfo cache_deviceInfo;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_header) {
            cache_header = new RequestHeader();
        }
        // Tag 0 header and tag 3 email are read with the flag true, matching their unconditional
        // writes; the casts rely on readStruct returning the type of the template it is given.
        this.setHeader((RequestHeader)_is.readStruct(cache_header,0,true));

        if (null == cache_protoInfo) {
            cache_protoInfo = new ProtoInfo();
        }
        this.setProtoInfo((ProtoInfo)_is.readStruct(cache_protoInfo,1,false));

        if (null == cache_deviceInfo) {
            cache_deviceInfo = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo)_is.readStruct(cache_deviceInfo,2,false));

        this.setEmail(_is.readString(3,true));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", this.header);
        _ds.displayStruct("protoInfo", this.protoInfo);
        _ds.displayStruct("deviceInfo", this.deviceInfo);
        _ds.displayString(this.email, "email");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckEmailExitReq> CREATOR = new Creator<CheckEmailExitReq>() {
        @Override
        public CheckEmailExitReq createFromParcel(Parcel source) {
            byte[] valueType = source.createByteArray();
            JceInputStream _jis = new JceInputStream(valueType);
            CheckEmailExitReq req = new CheckEmailExitReq();
            req.readFrom(_jis);
            return req;
        }

        @Override
        public CheckEmailExitReq[] newArray(int size) {
            return new CheckEmailExitReq[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte[] bytes = output.toByteArray();
        dest.writeByteArray(bytes);
    }
}

/*
 * Holds the fields of a third-party login request and converts them to and from the tagged JCE
 * binary form, using tags 0 through 11 in field order. writeTo and readFrom must stay in step.
 * Every field that readFrom treats as required (header, protoInfo, openType, tokenType, token) is
 * written by writeTo without a null check. The Parcelable side reuses the same encoding:
 * writeToParcel stores the bytes produced by writeTo, and CREATOR feeds them back through
 * readFrom. readFrom decodes nested structs and collections through static prototype objects
 * shared by every instance.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jce.JceDisplayer;
import jce.JceUtil;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;

/**
 * 第三方登录请求
 */
public class AppLgnThirdLoginReq extends WupStruct implements Cloneable, Parcelable {
    /**
     * Tags 0 and 1 are written without a null check and are flagged required in readFrom, so both
     * need values before encoding.
     */
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;
    public DeviceInfo deviceInfo = null;
    /**
     * openType (tag 3) and tokenType (tag 5) are always written and are required on read.
     */
    public int openType = 0;
    public String openId = "";
    public int tokenType = 0;
    public String token = "";
    /**
     * Tag 7 is optional and is left out of the encoding when null.
     */
    public ArrayList<String> bizAppids = null;
    public int needCookie = 0;
    /**
     * Tag 9 is optional and is left out of the encoding when null.
     */
    public Map<String, String> thirdParams = null;
    public String unionId = "";
    public String sessionData = "";

    /**
     * Each setter receives the field's own initializer value. A new instance therefore has null
     * structs and collections, zero ints and empty strings, which CREATOR relies on before
     * readFrom fills it in.
     */
    public AppLgnThirdLoginReq() {
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setOpenType(this.openType);
        this.setOpenId(this.openId);
        this.setTokenType(this.tokenType);
        this.setToken(this.token);
        this.setBizAppids(this.bizAppids);
        this.setNeedCookie(this.needCookie);
        this.setThirdParams(this.thirdParams);
        this.setUnionId(this.unionId);
        this.setSessionData(this.sessionData);
    }

    /**
     * Short name without the package prefix that fullClassName returns.
     */
    public String className() {
        return "wup.AppLgnThirdLoginReq";
    }

    /**
     * Delegates to super.clone. If CloneNotSupportedException is thrown it is swallowed and null
     * is returned, so callers get null rather than an exception.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Appends every field as labeled text in tag order at nesting depth _level. The struct and map
     * calls take the name first, while the int, string and list calls take the value first.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", this.header);
        _ds.displayStruct("protoInfo", this.protoInfo);
        _ds.displayStruct("deviceInfo", this.deviceInfo);
        _ds.displayInt(this.openType, "openType");
        _ds.displayString(this.openId, "openId");
        _ds.displayInt(this.tokenType, "tokenType");
        _ds.displayString(this.token, "token");
        _ds.displayList(this.bizAppids, "bizAppids");
        _ds.displayInt(this.needCookie, "needCookie");
        _ds.displayMap("thirdParams", this.thirdParams);
        _ds.displayString(this.unionId, "unionId");
        _ds.displayString(this.sessionData, "sessionData");
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance.
     * All twelve fields are compared through JceUtil.equals; keep hashCode in step when adding a
     * field.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            AppLgnThirdLoginReq _t = (AppLgnThirdLoginReq) o;
            return JceUtil.equals(this.header, _t.header) && JceUtil.equals(this.protoInfo, _t.protoInfo) && JceUtil.equals(this.deviceInfo, _t.deviceInfo) && JceUtil.equals(this.openType, _t.openType) && JceUtil.equals(this.openId, _t.openId) && JceUtil.equals(this.tokenType, _t.tokenType) && JceUtil.equals(this.token, _t.token) && JceUtil.equals(this.bizAppids, _t.bizAppids) && JceUtil.equals(this.needCookie, _t.needCookie) && JceUtil.equals(this.thirdParams, _t.thirdParams) && JceUtil.equals(this.unionId, _t.unionId) && JceUtil.equals(this.sessionData, _t.sessionData);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.AppLgnThirdLoginReq";
    }

    public ArrayList<String> getBizAppids() {
        return this.bizAppids;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public int getNeedCookie() {
        return this.needCookie;
    }

    public String getOpenId() {
        return this.openId;
    }

    public int getOpenType() {
        return this.openType;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    public Map<String, String> getThirdParams() {
        return this.thirdParams;
    }

    public String getToken() {
        return this.token;
    }

    public int getTokenType() {
        return this.tokenType;
    }

    public String getUnionId() {
        return this.unionId;
    }

    public int hashCode() {
        // Each int field is offset by 629 and every other field goes through JceUtil.hashCode
        // before Arrays.hashCode folds the twelve values. For example, openType 2 contributes 631
        // at index 3.
        int[] ret = new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.protoInfo), JceUtil.hashCode(this.deviceInfo), this.openType + 629, JceUtil.hashCode(this.openId), this.tokenType + 629, JceUtil.hashCode(this.token), JceUtil.hashCode(this.bizAppids), this.needCookie + 629, JceUtil.hashCode(this.thirdParams), JceUtil.hashCode(this.unionId), JceUtil.hashCode(this.sessionData)};
        return Arrays.hashCode(ret);
    }

    /**
     * Reads tags 0 to 11 into the fields through the setters. Tags 0, 1, 3, 5 and 6 are flagged
     * required and the rest are optional, matching the null checks in writeTo.
     */
    public void readFrom(JceInputStream _is) {
        // The static prototypes are created on first use and shared by all instances; they are
        // handed to _is.read as the type to decode.
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }

        this.setHeader((RequestHeader) _is.read(cache_header, 0, true));
        if (cache_protoInfo == null) {
            cache_protoInfo = new ProtoInfo();
        }

        this.setProtoInfo((ProtoInfo) _is.read(cache_protoInfo, 1, true));
        if (cache_deviceInfo == null) {
            cache_deviceInfo = new DeviceInfo();
        }

        this.setDeviceInfo((DeviceInfo) _is.read(cache_deviceInfo, 2, false));
        // The current field value is passed as the first argument of readInt, alongside the tag
        // number and the required flag.
        this.setOpenType(_is.readInt(this.openType, 3, true));
        this.setOpenId(_is.readString(4, false));
        this.setTokenType(_is.readInt(this.tokenType, 5, true));
        this.setToken(_is.readString(6, true));
        // the sample entries tell the decoder the element types
        if (cache_bizAppids == null) {
            cache_bizAppids = new ArrayList();
            cache_bizAppids.add("");
        }

        this.setBizAppids((ArrayList) _is.read(cache_bizAppids, 7, false));
        // needCookie is read as optional even though writeTo always writes it; on a fresh instance
        // the value passed in is zero.
        this.setNeedCookie(_is.readInt(this.needCookie, 8, false));
        if (cache_thirdParams == null) {
            cache_thirdParams = new HashMap();
            cache_thirdParams.put("", "");
        }

        this.setThirdParams((Map) _is.read(cache_thirdParams, 9, false));
        this.setUnionId(_is.readString(10, false));
        this.setSessionData(_is.readString(11, false));
    }

    public void setBizAppids(ArrayList<String> bizAppids) {
        this.bizAppids = bizAppids;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public void setNeedCookie(int needCookie) {
        this.needCookie = needCookie;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public void setThirdParams(Map<String, String> thirdParams) {
        this.thirdParams = thirdParams;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Writes the fields in ascending tag order. header, protoInfo, openType, tokenType, token and
     * needCookie are written unconditionally; the other six are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(this.header, 0);
        _os.writeStruct(this.protoInfo, 1);
        if (this.deviceInfo != null) {
            _os.writeStruct(this.deviceInfo, 2);
        }

        _os.writeInt(this.openType, 3);
        if (this.openId != null) {
            _os.writeString(4, this.openId);
        }

        _os.writeInt(this.tokenType, 5);
        // Written without a null check because readFrom requires tag 6.
        _os.writeString(6, this.token);
        if (this.bizAppids != null) {
            _os.writeList(7, this.bizAppids);
        }

        _os.writeInt(this.needCookie, 8);
        if (this.thirdParams != null) {
            _os.writeMap(9, this.thirdParams);
        }

        if (this.unionId != null) {
            _os.writeString(10, this.unionId);
        }

        if (this.sessionData != null) {
            _os.writeString(11, this.sessionData);
        }

    }

    /**
     * Type prototypes for readFrom, shared across all instances and created lazily on the first
     * decode.
     */
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    static DeviceInfo cache_deviceInfo;
    static ArrayList<String> cache_bizAppids;
    static Map<String, String> cache_thirdParams;

    /**
     * Zero, because the parcel holds only a byte array and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and stores it in the parcel as a single byte array.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * Rebuilds an instance from the byte array written by writeToParcel: a fresh default instance
     * is filled by readFrom, so the parcel must hold exactly that encoding.
     */
    public static final Parcelable.Creator<AppLgnThirdLoginReq> CREATOR = new Parcelable.Creator<AppLgnThirdLoginReq>() {
        public AppLgnThirdLoginReq createFromParcel(Parcel source) {
            JceInputStream is = new JceInputStream(source.createByteArray());
            AppLgnThirdLoginReq command = new AppLgnThirdLoginReq();
            command.readFrom(is);
            return command;
        }

        public AppLgnThirdLoginReq[] newArray(int size) {
            return new AppLgnThirdLoginReq[size];
        }
    };

    /**
     * Assigns all twelve fields in tag order without validation; the list and the map are kept by
     * reference, so later changes by the caller show through.
     */
    public AppLgnThirdLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, int openType, String openId, int tokenType, String token, ArrayList<String> bizAppids, int needCookie, Map<String, String> thirdParams, String unionId, String sessionData) {
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setOpenType(openType);
        this.setOpenId(openId);
        this.setTokenType(tokenType);
        this.setToken(token);
        this.setBizAppids(bizAppids);
        this.setNeedCookie(needCookie);
        this.setThirdParams(thirdParams);
        this.setUnionId(unionId);
        this.setSessionData(sessionData);
    }
}

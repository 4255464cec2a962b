/*
 * Credential-login request with the same header, protocol and device structs as the anonymous
 * request. It adds a uid, a credential byte array and several optional extras, all encoded under
 * Jce tags 0 to 12 in declaration order. writeTo always writes tags 0 to 4, 7, 10 and 12, and
 * writes tags 5, 6, 8, 9 and 11 only when the field is non-null. readFrom mirrors this, marking
 * tags 0 to 4 as required and the rest optional, and passes static cache_ templates shared across
 * instances. The Parcelable members round-trip through the same byte encoding.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.Arrays;

import jce.JceDisplayer;
import jce.JceUtil;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;

public class AppLgnCredentialLoginReq extends WupStruct implements Cloneable, Parcelable {
    public RequestHeader header = null;

    public ProtoInfo protoInfo = null;

    public DeviceInfo deviceInfo = null;

    public long uid = 0;

    public byte[] credential = null;

    public byte[] yycredit = null;

    public ArrayList<String> bizAppids = null;

    public int needCookie = 0;

    public byte[] biztoken = null;

    public Cookie cookie = null;

    public int loginType = 0;

    /**
     * Starts as an empty string rather than null, so a new request writes tag 11 unless a caller
     * sets the field to null.
     */
    public String sourceAppid = "";

    /**
     * Read from tag 12 with the current value as the fallback, so it stays 0 when the sender omits
     * it.
     */
    public long credUpdateTimeStamp = 0;

    /**
     * Keeps the declared defaults: null references, zeros and an empty sourceAppid.
     */
    public AppLgnCredentialLoginReq() {
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setUid(this.uid);
        this.setCredential(this.credential);
        this.setYycredit(this.yycredit);
        this.setBizAppids(this.bizAppids);
        this.setNeedCookie(this.needCookie);
        this.setBiztoken(this.biztoken);
        this.setCookie(this.cookie);
        this.setLoginType(this.loginType);
        this.setSourceAppid(this.sourceAppid);
        this.setCredUpdateTimeStamp(this.credUpdateTimeStamp);
    }

    /**
     * Arrays, the list and the structs are stored by reference, so later changes the caller makes
     * to them show through here.
     */
    public AppLgnCredentialLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, byte[] credential, byte[] yycredit, ArrayList<String> bizAppids, int needCookie, byte[] biztoken, Cookie cookie, int loginType, String sourceAppid, long credUpdateTimeStamp) {
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
        this.setCredential(credential);
        this.setYycredit(yycredit);
        this.setBizAppids(bizAppids);
        this.setNeedCookie(needCookie);
        this.setBiztoken(biztoken);
        this.setCookie(cookie);
        this.setLoginType(loginType);
        this.setSourceAppid(sourceAppid);
        this.setCredUpdateTimeStamp(credUpdateTimeStamp);
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.AppLgnCredentialLoginReq";
    }

    public String className() {
        return "wup.AppLgnCredentialLoginReq";
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setCredential(byte[] credential) {
        this.credential = credential;
    }

    public byte[] getCredential() {
        return this.credential;
    }

    public void setYycredit(byte[] yycredit) {
        this.yycredit = yycredit;
    }

    public byte[] getYycredit() {
        return this.yycredit;
    }

    public void setBizAppids(ArrayList<String> bizAppids) {
        this.bizAppids = bizAppids;
    }

    public ArrayList<String> getBizAppids() {
        return this.bizAppids;
    }

    public void setNeedCookie(int needCookie) {
        this.needCookie = needCookie;
    }

    public int getNeedCookie() {
        return this.needCookie;
    }

    public void setBiztoken(byte[] biztoken) {
        this.biztoken = biztoken;
    }

    public byte[] getBiztoken() {
        return this.biztoken;
    }

    public void setCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        return this.cookie;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return this.loginType;
    }

    public void setSourceAppid(String sourceAppid) {
        this.sourceAppid = sourceAppid;
    }

    public String getSourceAppid() {
        return this.sourceAppid;
    }

    public void setCredUpdateTimeStamp(long credUpdateTimeStamp) {
        this.credUpdateTimeStamp = credUpdateTimeStamp;
    }

    public long getCredUpdateTimeStamp() {
        return this.credUpdateTimeStamp;
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Needs an exact class match and all thirteen fields equal through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnCredentialLoginReq that = (AppLgnCredentialLoginReq) o;

        return JceUtil.equals(header, that.header) &&
                JceUtil.equals(protoInfo, that.protoInfo) &&
                JceUtil.equals(deviceInfo, that.deviceInfo) &&
                JceUtil.equals(uid, that.uid) &&
                JceUtil.equals(credential, that.credential) &&
                JceUtil.equals(yycredit, that.yycredit) &&
                JceUtil.equals(bizAppids, that.bizAppids) &&
                JceUtil.equals(needCookie, that.needCookie) &&
                JceUtil.equals(biztoken, that.biztoken) &&
                JceUtil.equals(cookie, that.cookie) &&
                JceUtil.equals(loginType, that.loginType) &&
                JceUtil.equals(sourceAppid, that.sourceAppid) &&
                JceUtil.equals(credUpdateTimeStamp, that.credUpdateTimeStamp)
                ;
    }

    /**
     * needCookie and loginType go in as value + 629, and the other eleven fields go through
     * JceUtil.hashCode. All thirteen are then combined in field order by Arrays.hashCode.
     */
    public int hashCode() {
        int[] vals = {
                JceUtil.hashCode(header),
                JceUtil.hashCode(protoInfo),
                JceUtil.hashCode(deviceInfo),
                JceUtil.hashCode(uid),
                JceUtil.hashCode(credential),
                JceUtil.hashCode(yycredit),
                JceUtil.hashCode(bizAppids),
                needCookie + 629,
                JceUtil.hashCode(biztoken),
                JceUtil.hashCode(cookie),
                loginType + 629,
                JceUtil.hashCode(sourceAppid),
                JceUtil.hashCode(credUpdateTimeStamp)
        };
        return Arrays.hashCode(vals);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(header, 0);
        _os.writeStruct(protoInfo, 1);
        _os.writeStruct(deviceInfo, 2);
        _os.writeLong(3, uid);
        // credential is written with no null check, unlike the other byte arrays, which matches
        // readFrom reading tag 4 as required.
        _os.writeBytes(4, credential);
        if (yycredit != null) {
            _os.writeBytes(5, yycredit);
        }
        if (bizAppids != null) {
            _os.writeList(6, bizAppids);
        }
        
        // needCookie is always written even though readFrom treats tag 7 as optional; the same
        // holds for loginType at tag 10 and credUpdateTimeStamp at tag 12.
        _os.writeInt(needCookie, 7);
        if (biztoken != null) {
            _os.writeBytes(8, biztoken);
        }
        if (cookie != null) {
            _os.writeStruct(cookie, 9);
        }
        
        _os.writeInt(loginType, 10);
        // Because sourceAppid starts as an empty string, this check skips tag 11 only when a
        // caller has set it to null.
        if (sourceAppid != null) {
            _os.writeString(11, sourceAppid);
        }
        
        _os.writeLong(12, credUpdateTimeStamp);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The struct templates are created on the first read and then shared by every instance of
        // this class.
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }
        this.setHeader((RequestHeader) _is.readStruct(cache_header, 0, true));

        if (cache_protoInfo == null) {
            cache_protoInfo = new ProtoInfo();
        }
        this.setProtoInfo((ProtoInfo) _is.readStruct(cache_protoInfo, 1, true));

        if (cache_deviceInfo == null) {
            cache_deviceInfo = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo) _is.readStruct(cache_deviceInfo, 2, true));
        // uid is required tag 3. The optional ints and longs further down pass their current value
        // as the fallback for a missing tag.
        this.setUid(_is.readLong(3, true, (this.uid)));

        if (cache_credential == null) {
            cache_credential = new byte[]{0};
        }
        // The credential is read as required tag 4 with no template argument.
        this.setCredential(_is.readBytes(4, true));

        if (cache_yycredit == null) {
            cache_yycredit = new byte[]{0};
        }
        // yycredit is optional tag 5, the counterpart of the null check in writeTo.
        this.setYycredit(_is.readBytes(5, false));
        // Seeded with one empty string so the list template carries its element type for the read
        // of tag 6.
        if (cache_bizAppids == null) {
            cache_bizAppids =  new ArrayList<String>();
            String _tmp_ex = "";
            cache_bizAppids.add(_tmp_ex);
        }
        this.setBizAppids((ArrayList<String>) _is.read(cache_bizAppids, 6, false));

        this.setNeedCookie(_is.readInt((this.needCookie), 7, false));

        if (cache_biztoken == null) {
            cache_biztoken = new byte[]{0};
        }
        this.setBiztoken(_is.readBytes(8, false));

        if (cache_cookie == null) {
            cache_cookie = new Cookie();
        }
        // Optional cookie; the result of the read replaces whatever cookie this instance held.
        this.setCookie((Cookie) _is.readStruct(cache_cookie, 9, false));

        this.setLoginType(_is.readInt((this.loginType), 10, false));
        // The optional string is read with no template or fallback argument.
        this.setSourceAppid(_is.readString(11, false));

        this.setCredUpdateTimeStamp(_is.readLong(12, false, (this.credUpdateTimeStamp)));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", header);
        _ds.displayStruct("protoInfo", protoInfo);
        _ds.displayStruct("deviceInfo", deviceInfo);
        _ds.displayLong(uid, "uid");
        _ds.displayBytes("credential", credential);
        _ds.displayBytes("yycredit", yycredit);
        _ds.displayList(bizAppids, "bizAppids");
        _ds.displayInt(needCookie, "needCookie");
        _ds.displayBytes("biztoken", biztoken);
        _ds.displayStruct("cookie", cookie);
        _ds.displayInt(loginType, "loginType");
        _ds.displayString(sourceAppid, "sourceAppid");
        _ds.displayLong(credUpdateTimeStamp, "credUpdateTimeStamp");

    }

    static RequestHeader cache_header = null;
    static ProtoInfo cache_protoInfo = null;
    static DeviceInfo cache_deviceInfo = null;
    static byte[] cache_credential = null;
    static byte[] cache_yycredit = null;
    static ArrayList<String> cache_bizAppids = null;
    static byte[] cache_biztoken = null;
    static Cookie cache_cookie = null;


    /**
     * Rebuilds a request from a parcel by decoding its single byte array with readFrom on a new
     * default instance.
     */
    public static final Creator<AppLgnCredentialLoginReq> CREATOR = new Creator<AppLgnCredentialLoginReq>() {
        public AppLgnCredentialLoginReq createFromParcel(Parcel _p) {
            JceInputStream _is = new JceInputStream(_p.createByteArray());
            AppLgnCredentialLoginReq req = new AppLgnCredentialLoginReq();
            req.readFrom(_is);
            return req;
        }

        public AppLgnCredentialLoginReq[] newArray(int _size) {
            return new AppLgnCredentialLoginReq[_size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole request as one byte array produced by writeTo; the flags are ignored.
     */
    public void writeToParcel(Parcel _p, int _f) {
        JceOutputStream _bo = new JceOutputStream();
        writeTo(_bo);

        _p.writeByteArray(_bo.toByteArray());
    }
}

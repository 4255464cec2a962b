/*
 * Carries a password login request: a request header, protocol and device info, the user name and
 * password, and optional extras such as business app ids, a cookie flag, extension parameters and
 * session bytes. writeTo encodes the fields under tags 0 to 8 in declaration order, and readFrom
 * reads them back from the same tags. The first five tags are written unconditionally and read as
 * required; the last four are optional. Parcel transport goes through this same encoding: the
 * encoded bytes are written as one array and decoded again by CREATOR.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jce.JceOutputStream;
import jce.JceInputStream;
import jce.JceDisplayer;
import jce.JceUtil;
import jce.WupStruct;

public  class AppLgnPasswordLoginReq extends WupStruct implements Cloneable, Parcelable{
    
    public RequestHeader header = null;
    
    public ProtoInfo protoInfo = null;
    
    public DeviceInfo deviceInfo = null;
    
    /**
     * Starts as an empty string rather than null, so writeTo can emit tag 3 for a request built
     * with the default constructor.
     */
    public String user = "";
    
    public String password = "";
    
    public ArrayList<String> bizAppids = null;
    
    /**
     * Sent unconditionally under tag 6; its value 0 is also the fallback passed to readInt when
     * tag 6 is absent.
     */
    public int needCookie = 0;
    
    public Map<String, String> lgnExtParam = null;
    
    /**
     * Sent under tag 8 only when non-null, so a null array and a missing tag read back the same
     * way.
     */
    public byte[] sessionData = null;

    
    /**
     * Assigns each field its declared default: null for the structs and collections, empty strings
     * for user and password, and 0 for needCookie.
     */
    public AppLgnPasswordLoginReq() {
        setHeader(header);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setUser(user);
        setPassword(password);
        setBizAppids(bizAppids);
        setNeedCookie(needCookie);
        setLgnExtParam(lgnExtParam);
        setSessionData(sessionData);
    }
    
    /**
     * Stores each argument as given, with no copying or checks; the lists, map and byte array stay
     * shared with the caller.
     */
    public AppLgnPasswordLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String user, String password, ArrayList<String> bizAppids, int needCookie, Map<String, String> lgnExtParam, byte[] sessionData) {
        setHeader(header);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setUser(user);
        setPassword(password);
        setBizAppids(bizAppids);
        setNeedCookie(needCookie);
        setLgnExtParam(lgnExtParam);
        setSessionData(sessionData);
    }

    public String className()
    {
        return "wup.AppLgnPasswordLoginReq";
    }

    
    public String fullClassName()
    {
        return "com.dallevex.udb.loginsdk.wup.AppLgnPasswordLoginReq";
    }

    
    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    
    public RequestHeader getHeader() {
        return header;
    }

    
    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    
    public ProtoInfo getProtoInfo() {
        return protoInfo;
    }

    
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    
    public void setUser(String user) {
        this.user = user;
    }

    
    public String getUser() {
        return user;
    }

    
    public void setPassword(String password) {
        this.password = password;
    }

    
    public String getPassword() {
        return password;
    }

    
    public void setBizAppids(ArrayList<String> bizAppids) {
        this.bizAppids = bizAppids;
    }

    
    public ArrayList<String> getBizAppids() {
        return bizAppids;
    }

    
    public void setNeedCookie(int needCookie) {
        this.needCookie = needCookie;
    }

    
    public int getNeedCookie() {
        return needCookie;
    }

    
    public void setLgnExtParam(Map<String, String> lgnExtParam) {
        this.lgnExtParam = lgnExtParam;
    }

    
    public Map<String, String> getLgnExtParam() {
        return lgnExtParam;
    }

    
    public void setSessionData(byte[] sessionData) {
        this.sessionData = sessionData;
    }

    
    public byte[] getSessionData() {
        return sessionData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact same runtime class, and all nine fields are compared through
        // JceUtil.equals, including the int needCookie.
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnPasswordLoginReq that = (AppLgnPasswordLoginReq) o;
        return
                JceUtil.equals(this.header, that.header) &&
                JceUtil.equals(this.protoInfo, that.protoInfo) &&
                JceUtil.equals(this.deviceInfo, that.deviceInfo) &&
                JceUtil.equals(this.user, that.user) &&
                JceUtil.equals(this.password, that.password) &&
                JceUtil.equals(this.bizAppids, that.bizAppids) &&
                JceUtil.equals(this.needCookie, that.needCookie) &&
                JceUtil.equals(this.lgnExtParam, that.lgnExtParam) &&
                JceUtil.equals(this.sessionData, that.sessionData);
    }

    @Override
    public int hashCode() {
         // The int field is hashed as 629 plus its value rather than through JceUtil, so
         // needCookie 1 contributes 630 and 0 contributes 629. Arrays.hashCode then folds all nine
         // entries in field order.
         int[] hashes = new int[]{
                JceUtil.hashCode(header),
                JceUtil.hashCode(protoInfo),
                JceUtil.hashCode(deviceInfo),
                JceUtil.hashCode(user),
                JceUtil.hashCode(password),
                JceUtil.hashCode(bizAppids),
                629 + needCookie,
                JceUtil.hashCode(lgnExtParam),
                JceUtil.hashCode(sessionData)
        };
        return Arrays.hashCode(hashes);
    }
    
    /**
     * Returns the parent clone result and copies no field itself; if CloneNotSupportedException is
     * thrown, the method returns null.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }
    
    /**
     * Appends every field, the password included, to sb at the given indent level through
     * JceDisplayer, in the same order the fields are declared.
     */
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displayStruct("header", header);
        _ds.displayStruct("protoInfo", protoInfo);
        _ds.displayStruct("deviceInfo", deviceInfo);
        _ds.displayString(user, "user");
        _ds.displayString(password, "password");
        _ds.displayList(bizAppids, "bizAppids");
        _ds.displayInt(needCookie, "needCookie");
        _ds.displayMap("lgnExtParam", lgnExtParam);
        _ds.displayBytes("sessionData", sessionData);
    }

    // Prototype values that tell the reader which type to build for each tag.
    static RequestHeader cacheHeader;
    
    
    static ProtoInfo cacheProtoInfo;
    
    
    static DeviceInfo cacheDeviceInfo;
    
    
    static ArrayList<String> cacheBizAppids;
    
    
    static Map<String, String> cacheLgnExtParam;
    
    
    static byte[] cacheSessionData;

    
    
    /**
     * Tags 0 to 4 are read with the required flag set; tags 5 to 8 are read without it. Each
     * static prototype is created on the first call and shared by every later one.
     */
    public void readFrom(JceInputStream _is) {
        if (cacheHeader == null) {
            cacheHeader = new RequestHeader();
        }
        this.setHeader((RequestHeader) _is.readStruct(cacheHeader, 0, true));
        if (cacheProtoInfo == null) {
            cacheProtoInfo = new ProtoInfo();
        }
        this.setProtoInfo((ProtoInfo) _is.readStruct(cacheProtoInfo, 1, true));
        if (cacheDeviceInfo == null) {
            cacheDeviceInfo = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo) _is.readStruct(cacheDeviceInfo, 2, true));
        this.setUser(_is.readString(3, true));
        this.setPassword(_is.readString(4, true));
        if (cacheBizAppids == null) {
            // The one-element list of an empty string tells the reader that tag 5 holds a list of
            // strings.
            cacheBizAppids = new ArrayList<String>();
            String lv_cacheBizAppids = "";
            cacheBizAppids.add(lv_cacheBizAppids);

        }
        this.setBizAppids((ArrayList<String>) _is.read(cacheBizAppids, 5, false));
        // Passes the field's current value as the fallback, so a freshly constructed object keeps
        // 0 when tag 6 is absent.
        this.setNeedCookie(_is.readInt(this.needCookie, 6, false));
        if (cacheLgnExtParam == null) {
            // A single empty-key, empty-value entry marks tag 7 as a string-to-string map.
            cacheLgnExtParam = new HashMap<String, String>();
            String lv_cacheLgnExtParam_first = "";
            String lv_cacheLgnExtParam_second = "";
            cacheLgnExtParam.put(lv_cacheLgnExtParam_first, lv_cacheLgnExtParam_second);

        }
        this.setLgnExtParam((Map<String, String>) _is.read(cacheLgnExtParam, 7, false));
        if (cacheSessionData == null) {
            cacheSessionData = new byte[] {0,};
        }
        // The bytes are read directly by tag, without passing a prototype.
        this.setSessionData(_is.readBytes(8, false));
    }

    
    /**
     * Tags 0 to 6 are always written, each in the same order readFrom expects. Tags 5, 7 and 8 are
     * written only when their fields are non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(header, 0);
        _os.writeStruct(protoInfo, 1);
        _os.writeStruct(deviceInfo, 2);
        _os.writeString(3, user);
        _os.writeString(4, password);
        if (null != bizAppids) {
            _os.writeList(5, bizAppids);
        }
        _os.writeInt(needCookie, 6);
        if (null != lgnExtParam) {
            _os.writeMap(7, lgnExtParam);
        }
        if (null != sessionData) {
            _os.writeBytes(8, sessionData);
        }
    }

    
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // Encodes the whole request into one JCE byte array and writes that array as the parcel's
        // only content; the flags argument is not used.
        JceOutputStream ss = new JceOutputStream();
        this.writeTo(ss);
        out.writeByteArray(ss.toByteArray());
    }

    
    
    /**
     * Returns 0 because only a byte array is written, with no file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    
    public static final Parcelable.Creator<AppLgnPasswordLoginReq> CREATOR = new Parcelable.Creator<AppLgnPasswordLoginReq>() {

        
        public AppLgnPasswordLoginReq createFromParcel(Parcel source) {
            // Decodes the byte array written by writeToParcel into a fresh default instance, whose
            // defaults back any optional tags that are missing.
            JceInputStream _is = new JceInputStream(source.createByteArray());
            AppLgnPasswordLoginReq _o = new AppLgnPasswordLoginReq();
            _o.readFrom(_is);
            return _o;
        }

        
        // Returns an array of the requested size whose slots are all null.
        public AppLgnPasswordLoginReq[] newArray(int size) {
            return new AppLgnPasswordLoginReq[size];
        }
    };
}

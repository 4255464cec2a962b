/*
 * Anonymous-login request that encodes itself with Jce tags. writeTo writes header, protoInfo and
 * deviceInfo as structs under tags 0 to 2, needCred and needCookie as ints under tags 3 and 5, and
 * bizAppids under tag 4 only when it is not null. readFrom reads the same tags back, treating tags
 * 0 to 2 as required, and hands the shared static cache_ objects to the stream as templates. The
 * Parcelable members reuse this pair, so a parcel holds one Jce byte array that writeToParcel
 * produces and createFromParcel decodes through readFrom.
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

public class AppAnonymousLoginReq extends WupStruct implements Cloneable, Parcelable {
    public RequestHeader header = null;

    public ProtoInfo protoInfo = null;

    public DeviceInfo deviceInfo = null;

    /**
     * 是否需要返回Cred
     */
    public int needCred = 0;

    public ArrayList<String> bizAppids = null;

    /**
     * 是否需要返回Cookie
     */
    public int needCookie = 0;

    /**
     * Leaves every field at its declared default: null for the three structs and the list, 0 for
     * both flags.
     */
    public AppAnonymousLoginReq() {
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setNeedCred(this.needCred);
        this.setBizAppids(this.bizAppids);
        this.setNeedCookie(this.needCookie);
    }

    /**
     * Stores the given references as they are, so the structs and the list stay shared with the
     * caller.
     */
    public AppAnonymousLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, int needCred, ArrayList<String> bizAppids, int needCookie) {
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setNeedCred(needCred);
        this.setBizAppids(bizAppids);
        this.setNeedCookie(needCookie);
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.AppAnonymousLoginReq";
    }

    public String className() {
        return "wup.AppAnonymousLoginReq";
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

    public void setNeedCred(int needCred) {
        this.needCred = needCred;
    }

    public int getNeedCred() {
        return this.needCred;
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
     * Equal only to an object of exactly this class whose six fields all match through
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppAnonymousLoginReq that = (AppAnonymousLoginReq) o;

        return JceUtil.equals(header, that.header) &&
                JceUtil.equals(protoInfo, that.protoInfo) &&
                JceUtil.equals(deviceInfo, that.deviceInfo) &&
                JceUtil.equals(needCred, that.needCred) &&
                JceUtil.equals(bizAppids, that.bizAppids) &&
                JceUtil.equals(needCookie, that.needCookie)
                ;
    }

    /**
     * The two int flags are hashed as value + 629 rather than through JceUtil.hashCode. Equal
     * flags still give equal entries, so objects that are equal under equals get equal hashes.
     */
    public int hashCode() {
        int[] vals = {
                JceUtil.hashCode(header),
                JceUtil.hashCode(protoInfo),
                JceUtil.hashCode(deviceInfo),
                needCred + 629,
                JceUtil.hashCode(bizAppids),
                needCookie + 629
        };
        return Arrays.hashCode(vals);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(header, 0);
        _os.writeStruct(protoInfo, 1);
        _os.writeStruct(deviceInfo, 2);
        _os.writeInt(needCred, 3);
        // A null list is left out of the stream, so a reader finds tag 4 absent and the field
        // stays optional on both sides.
        if (bizAppids != null) {
            _os.writeList(4, bizAppids);
        }
        
        _os.writeInt(needCookie, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each cache_ template is created on the first read and then shared by every instance of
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
        // The current field value goes in beside the tag as the fallback for a missing optional
        // tag, so a fresh instance keeps 0.
        this.setNeedCred(_is.readInt((this.needCred), 3, false));
        // Seeded with one empty string so the list template carries its element type for the read
        // of tag 4.
        if (cache_bizAppids == null) {
            cache_bizAppids =  new ArrayList<String>();
            String _tmp_ex = "";
            cache_bizAppids.add(_tmp_ex);
        }
        this.setBizAppids((ArrayList<String>) _is.read(cache_bizAppids, 4, false));
        this.setNeedCookie(_is.readInt((this.needCookie), 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", header);
        _ds.displayStruct("protoInfo", protoInfo);
        _ds.displayStruct("deviceInfo", deviceInfo);
        _ds.displayInt(needCred, "needCred");
        _ds.displayList(bizAppids, "bizAppids");
        _ds.displayInt(needCookie, "needCookie");

    }

    static RequestHeader cache_header = null;
    static ProtoInfo cache_protoInfo = null;
    static DeviceInfo cache_deviceInfo = null;
    static ArrayList<String> cache_bizAppids = null;


    /**
     * Rebuilds a request from the byte array that writeToParcel stored, by running readFrom on a
     * new default instance.
     */
    public static final Creator<AppAnonymousLoginReq> CREATOR = new Creator<AppAnonymousLoginReq>() {
        public AppAnonymousLoginReq createFromParcel(Parcel _p) {
            JceInputStream _is = new JceInputStream(_p.createByteArray());
            AppAnonymousLoginReq req = new AppAnonymousLoginReq();
            req.readFrom(_is);
            return req;
        }

        public AppAnonymousLoginReq[] newArray(int _size) {
            return new AppAnonymousLoginReq[_size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored; the whole request travels as one byte array produced by writeTo.
     */
    public void writeToParcel(Parcel _p, int _f) {
        JceOutputStream _bo = new JceOutputStream();
        writeTo(_bo);

        _p.writeByteArray(_bo.toByteArray());
    }
}

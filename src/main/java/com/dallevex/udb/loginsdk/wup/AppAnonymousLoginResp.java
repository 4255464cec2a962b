/*
 * Anonymous-login response holding a response header, a user id and optional login data, encoded
 * under Jce tags 0, 1 and 2. writeTo skips loginData when it is null, and readFrom reads the
 * header and uid as required and loginData as optional. Parcel support wraps the same encoding in
 * a single byte array, decoded again by CREATOR through readFrom.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.Arrays;

import jce.JceDisplayer;
import jce.JceUtil;
import jce.JceInputStream;
import jce.JceOutputStream;
import jce.WupStruct;

public class AppAnonymousLoginResp extends WupStruct implements Cloneable, Parcelable {
    public ResponseHeader header = null;

    public long uid = 0;

    public AppLoginData loginData = null;

    /**
     * Keeps the declared defaults: null header and loginData, uid 0.
     */
    public AppAnonymousLoginResp() {
        this.setHeader(this.header);
        this.setUid(this.uid);
        this.setLoginData(this.loginData);
    }

    public AppAnonymousLoginResp(ResponseHeader header, long uid, AppLoginData loginData) {
        this.setHeader(header);
        this.setUid(uid);
        this.setLoginData(loginData);
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.AppAnonymousLoginResp";
    }

    public String className() {
        return "wup.AppAnonymousLoginResp";
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return this.uid;
    }

    public void setLoginData(AppLoginData loginData) {
        this.loginData = loginData;
    }

    public AppLoginData getLoginData() {
        return this.loginData;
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
     * Needs exactly the same class plus equal header, uid and loginData through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppAnonymousLoginResp that = (AppAnonymousLoginResp) o;

        return JceUtil.equals(header, that.header) &&
                JceUtil.equals(uid, that.uid) &&
                JceUtil.equals(loginData, that.loginData)
                ;
    }

    /**
     * All three fields go through JceUtil.hashCode and are then combined in field order by
     * Arrays.hashCode.
     */
    public int hashCode() {
        int[] vals = {
                JceUtil.hashCode(header),
                JceUtil.hashCode(uid),
                JceUtil.hashCode(loginData)
        };
        return Arrays.hashCode(vals);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(header, 0);
        // writeLong takes the tag first, while writeStruct and writeInt take it last; keep the
        // argument order when adding fields.
        _os.writeLong(1, uid);
        if (loginData != null) {
            _os.writeStruct(loginData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The header template is created on the first read and shared by all instances, as is the
        // loginData template below.
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }
        this.setHeader((ResponseHeader) _is.readStruct(cache_header, 0, true));
        // uid is read as required tag 1, with the current value passed alongside.
        this.setUid(_is.readLong(1, true, (this.uid)));
        if (cache_loginData == null) {
            cache_loginData = new AppLoginData();
        }
        // Read with the required flag off, matching writeTo, which omits loginData when it is
        // null.
        this.setLoginData((AppLoginData) _is.readStruct(cache_loginData, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", header);
        _ds.displayLong(uid, "uid");
        _ds.displayStruct("loginData", loginData);

    }

    static ResponseHeader cache_header = null;
    static AppLoginData cache_loginData = null;


    /**
     * Decodes the byte array written by writeToParcel into a new response via readFrom.
     */
    public static final Creator<AppAnonymousLoginResp> CREATOR = new Creator<AppAnonymousLoginResp>() {
        public AppAnonymousLoginResp createFromParcel(Parcel _p) {
            JceInputStream _is = new JceInputStream(_p.createByteArray());
            AppAnonymousLoginResp resp = new AppAnonymousLoginResp();
            resp.readFrom(_is);
            return resp;
        }

        public AppAnonymousLoginResp[] newArray(int _size) {
            return new AppAnonymousLoginResp[_size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo into a fresh stream and stores the result as one byte array; the flags
     * are not used.
     */
    public void writeToParcel(Parcel _p, int _f) {
        JceOutputStream _bo = new JceOutputStream();
        writeTo(_bo);

        _p.writeByteArray(_bo.toByteArray());
    }
}

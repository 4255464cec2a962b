/*
 * Holds the reply to a third-party login request and converts it to and from the tagged JCE binary
 * form, using tags 0, 1, 3 and 4. writeTo always writes the header at tag 0, which readFrom
 * requires. loginData, sessionData and strategys are written only when non-null, and readFrom
 * treats those three as optional. Parcel transport reuses the same encoding as one byte array, and
 * readFrom builds nested values from static prototypes shared by every instance.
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

public class AppLgnThirdLoginResp extends WupStruct implements Cloneable, Parcelable {
    /**
     * Tag 0; always written and required on read.
     */
    public ResponseHeader header = null;
    public AppLoginData loginData = null;
    /**
     * Raw bytes at tag 3, omitted from the encoding when null.
     */
    public byte[] sessionData = null;
    /**
     * Tag 4 list, omitted from the encoding when null.
     */
    public ArrayList<LoginStrategyDetail> strategys = null;

    /**
     * Each setter receives the field's null initializer, so a new instance starts with all four
     * fields null until readFrom or the setters fill them.
     */
    public AppLgnThirdLoginResp() {
        this.setHeader(this.header);
        this.setLoginData(this.loginData);
        this.setSessionData(this.sessionData);
        this.setStrategys(this.strategys);
    }

    public String className() {
        return "wup.AppLgnThirdLoginResp";
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is caught.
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
     * Appends the four fields as labeled text at nesting depth _level, with the byte array shown
     * through displayBytes.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", this.header);
        _ds.displayStruct("loginData", this.loginData);
        _ds.displayBytes("sessionData", this.sessionData);
        _ds.displayList(this.strategys, "strategys");
    }

    /**
     * Matches only the exact same runtime class and compares all four fields through
     * JceUtil.equals; keep hashCode in step when adding a field.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            AppLgnThirdLoginResp _t = (AppLgnThirdLoginResp) o;
            return JceUtil.equals(this.header, _t.header) && JceUtil.equals(this.loginData, _t.loginData) && JceUtil.equals(this.sessionData, _t.sessionData) && JceUtil.equals(this.strategys, _t.strategys);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.AppLgnThirdLoginResp";
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public AppLoginData getLoginData() {
        return this.loginData;
    }

    public byte[] getSessionData() {
        return this.sessionData;
    }

    public ArrayList<LoginStrategyDetail> getStrategys() {
        return this.strategys;
    }

    public int hashCode() {
        // Hashes each of the four fields with JceUtil.hashCode and folds them in declaration order
        // with Arrays.hashCode.
        int[] ret = new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.loginData), JceUtil.hashCode(this.sessionData), JceUtil.hashCode(this.strategys)};
        return Arrays.hashCode(ret);
    }

    /**
     * Only the header at tag 0 is required; an encoding holding just the header decodes without
     * error.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }

        this.setHeader((ResponseHeader) _is.read(cache_header, 0, true));
        if (cache_loginData == null) {
            cache_loginData = new AppLoginData();
        }

        this.setLoginData((AppLoginData) _is.read(cache_loginData, 1, false));
        if (cache_sessionData == null) {
            cache_sessionData = new byte[1];
            cache_sessionData[0] = 0;
        }

        // Tag 3 follows tag 1 here, and writeTo uses the same numbers, so both methods must change
        // together.
        this.setSessionData(_is.readBytes(3, false));
        // A single default LoginStrategyDetail serves as the element prototype for decoding each
        // list entry.
        if (cache_strategys == null) {
            cache_strategys = new ArrayList();
            LoginStrategyDetail tmp_strategys = new LoginStrategyDetail();
            cache_strategys.add(tmp_strategys);
        }

        this.setStrategys((ArrayList) _is.read(cache_strategys, 4, false));
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public void setLoginData(AppLoginData loginData) {
        this.loginData = loginData;
    }

    public void setSessionData(byte[] sessionData) {
        this.sessionData = sessionData;
    }

    public void setStrategys(ArrayList<LoginStrategyDetail> strategys) {
        this.strategys = strategys;
    }

    /**
     * Writes the fields in ascending tag order, skipping each optional field that is null so that
     * readFrom leaves it unset.
     */
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(this.header, 0);
        if (this.loginData != null) {
            _os.writeStruct(this.loginData, 1);
        }

        if (this.sessionData != null) {
            _os.writeBytes(3, this.sessionData);
        }

        if (this.strategys != null) {
            _os.writeList(4, this.strategys);
        }

    }

    /**
     * Shared type prototypes for readFrom, created lazily on the first decode.
     */
    static ResponseHeader cache_header;
    static AppLoginData cache_loginData;
    static byte[] cache_sessionData;

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the whole struct with writeTo and stores it in the parcel as one byte array, which
     * CREATOR decodes.
     */
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        parcel.writeByteArray(os.toByteArray());
    }

    /**
     * Decodes the parcel's byte array into a fresh default instance through readFrom, so it must
     * receive exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<AppLgnThirdLoginResp> CREATOR = new Parcelable.Creator<AppLgnThirdLoginResp>() {
        public AppLgnThirdLoginResp createFromParcel(Parcel source) {
            JceInputStream is = new JceInputStream(source.createByteArray());
            AppLgnThirdLoginResp command = new AppLgnThirdLoginResp();
            command.readFrom(is);
            return command;
        }

        public AppLgnThirdLoginResp[] newArray(int size) {
            return new AppLgnThirdLoginResp[size];
        }
    };

    static ArrayList<LoginStrategyDetail> cache_strategys;

    /**
     * Assigns the four fields directly; the byte array and the list are kept by reference, not
     * copied.
     */
    public AppLgnThirdLoginResp(ResponseHeader header, AppLoginData loginData, byte[] sessionData, ArrayList<LoginStrategyDetail> strategys) {
        this.setHeader(header);
        this.setLoginData(loginData);
        this.setSessionData(sessionData);
        this.setStrategys(strategys);
    }
}

/*
 * Response struct holding a response header at tag 0 and a session data string at tag 1, both
 * optional on the wire: writeTo skips each when null and readFrom reads both with the flag false.
 * Parcel support reuses that encoding, storing the JCE bytes as one array in writeToParcel and
 * decoding them into a fresh instance through readFrom in CREATOR. equals and hashCode compare and
 * hash the same two fields.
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

public class CheckEmailExitResp extends WupStruct implements Cloneable, Parcelable {

    /**
     * The header starts null and sessionData starts as "", and these setter calls pass those same
     * defaults through.
     */
    public CheckEmailExitResp() {
        setHeader(this.header);
        setSessionData(this.sessionData);
    }

    public CheckEmailExitResp(ResponseHeader header, String sessionData) {
        setHeader(header);
        setSessionData(sessionData);
    }

    public ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public ResponseHeader header;
    public String sessionData = "";

    public String className() {
        return "HYUDBLOGINSDK.CheckEmailExitResp";
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.CheckEmailExitResp";
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.header),
                JceUtil.hashCode(this.sessionData)});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null|| getClass() != o.getClass()) return false;
        CheckEmailExitResp that = (CheckEmailExitResp)o;
        return JceUtil.equals(this.header,that.header) &&
        JceUtil.equals(this.sessionData,that.sessionData);
    }
    @Override
    public Object clone() {
        Object o =null;
        try
        {
            // Returns null rather than throwing when super.clone() raises
            // CloneNotSupportedException; the header object is not copied here.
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
        // A null header or session string leaves its tag out of the stream entirely rather than
        // writing a placeholder.
        if (this.header != null) {
            _os.writeStruct(this.header, 0);
        }
        if (this.sessionData != null) {
            _os.writeString(1, this.sessionData);
        }
     }

    /**
     * Template instance that tells readStruct which type to decode at tag 0; built on the first
     * readFrom and shared by every later call.
     */
    static ResponseHeader cache_header;

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_header) {
            cache_header = new ResponseHeader();
        }
        // Both tags are read with the flag false, matching writeTo skipping them when null.
        this.setHeader((ResponseHeader)_is.readStruct(cache_header,0,false));

        this.setSessionData(_is.readString(1,false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayStruct("header", this.header);
        _ds.displayString(this.sessionData, "sessionData");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CheckEmailExitResp> CREATOR = new Creator<CheckEmailExitResp>() {
        @Override
        public CheckEmailExitResp createFromParcel(Parcel source) {
            byte[] valueType = source.createByteArray();
            JceInputStream _jis = new JceInputStream(valueType);
            CheckEmailExitResp req = new CheckEmailExitResp();
            req.readFrom(_jis);
            return req;
        }

        @Override
        public CheckEmailExitResp[] newArray(int size) {
            return new CheckEmailExitResp[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this single JCE byte array, which createFromParcel reads back with
        // createByteArray.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte[] bytes = output.toByteArray();
        dest.writeByteArray(bytes);
    }
}

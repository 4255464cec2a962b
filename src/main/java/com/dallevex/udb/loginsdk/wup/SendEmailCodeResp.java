/*
 * Holds a JCE-serializable response with a ResponseHeader at tag 0 and session data at tag 1. Both
 * fields are optional on read and written only when non-null. The response passes through Android
 * Parcels as one byte array built by writeTo and read back by CREATOR. The static cache_header is
 * a readStruct template, created on the first readFrom and shared afterwards by every instance.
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

public class SendEmailCodeResp extends WupStruct implements Cloneable, Parcelable {

    static ResponseHeader cache_header;
    public static final Creator<SendEmailCodeResp> CREATOR = new Creator<SendEmailCodeResp>() {

        @Override
        public SendEmailCodeResp createFromParcel(Parcel source) {
            JceInputStream _jas = new JceInputStream(source.createByteArray());
            SendEmailCodeResp r = new SendEmailCodeResp();
            r.readFrom(_jas);
            return r;
        }

        @Override
        public SendEmailCodeResp[] newArray(int size) {
            return new SendEmailCodeResp[size];
        }
    };
    /**
     * header starts null, so a default instance writes only tag 1, holding an empty session
     * string.
     */
    public ResponseHeader header = null;
    public String sessionData = "";

    public SendEmailCodeResp() {
        setHeader(this.header);
        setSessionData(this.sessionData);
    }

    public SendEmailCodeResp(ResponseHeader header, String sessionData) {
        setHeader(header);
        setSessionData(sessionData);
    }

    public String className() {
        return "HYUDBLOGINSDK.SendEmailCodeResp";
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
        _ds.displayString(this.sessionData, "sessionData");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SendEmailCodeResp t = (SendEmailCodeResp) o;
        // Requires an exact class match; the header is compared through JceUtil.equals, which
        // relies on ResponseHeader.equals.
        return (JceUtil.equals(this.header, t.header) && JceUtil.equals(this.sessionData, t.sessionData));
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.SendEmailCodeResp";
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    /**
     * Combines the same two fields that equals compares, via JceUtil hashes folded by
     * Arrays.hashCode.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.header), JceUtil.hashCode(this.sessionData)});
    }

    @Override
    public void readFrom(JceInputStream _ji) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }
        // The header is read with the required flag false, so a stream without tag 0 is accepted
        // here.
        setHeader((ResponseHeader) _ji.readStruct(cache_header, 0, false));
        setSessionData(_ji.readString(1, false));
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * With both fields null this method writes no tags at all.
     */
    public void writeTo(JceOutputStream _js) {
        if (this.header != null) {
            _js.writeStruct(this.header, 0);
        }
        if (this.sessionData != null) {
            _js.writeString(1, this.sessionData);
        }
    }

    /**
     * Encodes through writeTo into one byte array for the Parcel; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}

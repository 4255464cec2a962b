/*
 * Carries one business token result: an app id string, a one-byte error code and the token bytes,
 * encoded with the JCE stream classes under tags 0, 1 and 2. writeTo and readFrom define that
 * encoding, and the Android Parcel support reuses it. writeToParcel stores the JCE bytes as a
 * single byte array, and CREATOR decodes them back into a new instance through readFrom. equals
 * and hashCode look at the same three fields, so equal objects hash alike.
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

public class Biztoken extends WupStruct implements Cloneable,Parcelable{


    /**
     * Field initializers run before this body, so these calls pass the defaults "", 0 and null
     * back through the setters.
     */
    public Biztoken()
    {
        setBizAppid(this.bizAppid);
        setErrCode(this.errCode);
        setBiztoken(this.biztoken);
    }
    public Biztoken(String bizAppid, byte errCode, byte[] biztoken)
    {
        setBizAppid(bizAppid);
        setErrCode(errCode);
        setBiztoken(biztoken);
    }


    public byte[] getBiztoken() {
        return biztoken;
    }

    public void setBiztoken(byte[] biztoken) {
        this.biztoken = biztoken;
    }

    public byte getErrCode() {
        return errCode;
    }

    public void setErrCode(byte errCode) {
        this.errCode = errCode;
    }

    public String getBizAppid() {
        return bizAppid;
    }

    public void setBizAppid(String bizAppid) {
        this.bizAppid = bizAppid;
    }

    public String bizAppid = "";
    public byte errCode = 0;
    public byte[] biztoken = null;

    public String className() {
        return "wup.Biztoken";
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.Biztoken";
    }

    @Override
    public int hashCode() {
        // Mixes the three field hashes through Arrays.hashCode; the error code is offset by 629,
        // so a code of 0 contributes 629 to the array.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.bizAppid),
                this.errCode + 629,
                JceUtil.hashCode(this.biztoken)});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null|| getClass() != o.getClass()) return false;
        Biztoken that = (Biztoken)o;
        return JceUtil.equals(this.bizAppid,that.bizAppid) &&
                this.errCode == that.errCode &&
                JceUtil.equals(this.biztoken,that.biztoken);
    }

    @Override
    public Object clone() {
        Object o =null;
        try
        {
            // Returns null instead of throwing when super.clone() raises
            // CloneNotSupportedException; no line here copies the token array.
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
        // Tag numbers must match readFrom: 0 is the app id, 1 the error code and 2 the token
        // bytes. The byte writer takes the value before the tag, unlike the string and bytes
        // writers.
        _os.writeString(0, this.bizAppid);
        _os.writeByte(this.errCode, 1);
        _os.writeBytes(2, this.biztoken);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 1 is read with the current errCode as its default, which is 0 on a freshly built
        // instance such as the one CREATOR makes; tags 0 and 2 pass true as their extra argument.
        setBizAppid(_is.readString(0,true));
        setErrCode(_is.readByte(this.errCode, 1));

        if (null == cacheBiztoken) {
            cacheBiztoken = new byte[1];
            cacheBiztoken[0] = (byte) 0;
        }
        setBiztoken(_is.readBytes(2, true));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displayString(this.bizAppid, "bizAppid");
        _ds.displayByte(this.errCode, "errCode");
        _ds.displayBytes("biztoken", this.biztoken);
    }

    static byte[] cacheBiztoken;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Biztoken> CREATOR = new Creator<Biztoken>() {
        @Override
        public Biztoken createFromParcel(Parcel source) {
            byte[] valueType = source.createByteArray();
            JceInputStream _jis = new JceInputStream(valueType);
            Biztoken req = new Biztoken();
            req.readFrom(_jis);
            return req;
        }

        @Override
        public Biztoken[] newArray(int size) {
            return new Biztoken[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole struct is JCE-encoded into one byte array so that CREATOR can read it back
        // with createByteArray.
        JceOutputStream output = new JceOutputStream();
        writeTo(output);
        byte[] bytes = output.toByteArray();
        dest.writeByteArray(bytes);
    }
}

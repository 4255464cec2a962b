/*
 * Holds the reply to a password login: a response header, optional login data, an optional list of
 * strategy details and optional session bytes. writeTo encodes these fields under tags 0, 1, 3 and
 * 4, and readFrom reads the same tags back; tag 2 is used by neither method. Parcel transport
 * reuses this encoding: writeToParcel stores the bytes as one array, and CREATOR decodes them into
 * a new instance through readFrom.
 */
package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.ArrayList;
import java.util.Arrays;

import jce.JceOutputStream;
import jce.JceInputStream;
import jce.JceDisplayer;
import jce.JceUtil;
import jce.WupStruct;

public  class AppLgnPasswordLoginResp extends WupStruct implements Cloneable, Parcelable{
    
    public ResponseHeader header = null;
    
    public AppLoginData loginData = null;
    
    public ArrayList<LoginStrategyDetail> strategys = null;
    
    /**
     * Sent under tag 4 here, while the request sends its session bytes under tag 8, so each class
     * keeps its own tag numbers.
     */
    public byte[] sessionData = null;

    
    /**
     * Leaves all four fields null until readFrom or the setters assign them.
     */
    public AppLgnPasswordLoginResp() {
        setHeader(header);
        setLoginData(loginData);
        setStrategys(strategys);
        setSessionData(sessionData);
    }
    
    public AppLgnPasswordLoginResp(ResponseHeader header, AppLoginData loginData, ArrayList<LoginStrategyDetail> strategys, byte[] sessionData) {
        setHeader(header);
        setLoginData(loginData);
        setStrategys(strategys);
        setSessionData(sessionData);
    }

    public String className()
    {
        return "wup.AppLgnPasswordLoginResp";
    }

    
    public String fullClassName()
    {
        return "com.dallevex.udb.loginsdk.wup.AppLgnPasswordLoginResp";
    }

    
    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    
    public ResponseHeader getHeader() {
        return header;
    }

    
    public void setLoginData(AppLoginData loginData) {
        this.loginData = loginData;
    }

    
    public AppLoginData getLoginData() {
        return loginData;
    }

    
    public void setStrategys(ArrayList<LoginStrategyDetail> strategys) {
        this.strategys = strategys;
    }

    
    public ArrayList<LoginStrategyDetail> getStrategys() {
        return strategys;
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
        // Equality needs the exact same runtime class; the four fields are then compared one by
        // one through JceUtil.equals.
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnPasswordLoginResp that = (AppLgnPasswordLoginResp) o;
        return
                JceUtil.equals(this.header, that.header) &&
                JceUtil.equals(this.loginData, that.loginData) &&
                JceUtil.equals(this.strategys, that.strategys) &&
                JceUtil.equals(this.sessionData, that.sessionData);
    }

    @Override
    public int hashCode() {
         // Combines the four field hashes with Arrays.hashCode, in the order equals compares them,
         // so equal objects get equal hash codes.
         int[] hashes = new int[]{
                JceUtil.hashCode(header),
                JceUtil.hashCode(loginData),
                JceUtil.hashCode(strategys),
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
    
    public void display(java.lang.StringBuilder sb, int level)
    {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displayStruct("header", header);
        _ds.displayStruct("loginData", loginData);
        _ds.displayList(strategys, "strategys");
        _ds.displayBytes("sessionData", sessionData);
    }

    // Prototype values that tell the reader which type to build for each tag.
    static ResponseHeader cacheHeader;
    
    
    static AppLoginData cacheLoginData;
    
    
    static ArrayList<LoginStrategyDetail> cacheStrategys;
    
    
    static byte[] cacheSessionData;

    
    
    /**
     * Only the header is read with the required flag set. The login data, strategy list and
     * session bytes are read without it, from tags 1, 3 and 4. The static prototypes are built on
     * the first call and then reused.
     */
    public void readFrom(JceInputStream _is) {
        if (cacheHeader == null) {
            cacheHeader = new ResponseHeader();
        }
        this.setHeader((ResponseHeader) _is.readStruct(cacheHeader, 0, true));
        if (cacheLoginData == null) {
            cacheLoginData = new AppLoginData();
        }
        this.setLoginData((AppLoginData) _is.readStruct(cacheLoginData, 1, false));
        if (cacheStrategys == null) {
            // A one-element list holding a LoginStrategyDetail gives the reader the element type
            // for tag 3.
            cacheStrategys = new ArrayList<LoginStrategyDetail>();
            LoginStrategyDetail lv_cacheStrategys = new LoginStrategyDetail();
            cacheStrategys.add(lv_cacheStrategys);

        }
        this.setStrategys((ArrayList<LoginStrategyDetail>) _is.read(cacheStrategys, 3, false));
        if (cacheSessionData == null) {
            cacheSessionData = new byte[] {0,};
        }
        // The bytes are read directly by tag, without passing a prototype.
        this.setSessionData(_is.readBytes(4, false));
    }

    
    /**
     * The header is always written, while the other three fields are written only when non-null.
     * This mirrors readFrom's optional handling of tags 1, 3 and 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(header, 0);
        if (null != loginData) {
            _os.writeStruct(loginData, 1);
        }
        if (null != strategys) {
            _os.writeList(3, strategys);
        }
        if (null != sessionData) {
            _os.writeBytes(4, sessionData);
        }
    }

    
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The parcel receives a single encoded byte array, and the flags argument is not used;
        // createFromParcel must read exactly that one array back.
        JceOutputStream ss = new JceOutputStream();
        this.writeTo(ss);
        out.writeByteArray(ss.toByteArray());
    }

    
    
    @Override
    public int describeContents() { return 0; }

    
    public static final Parcelable.Creator<AppLgnPasswordLoginResp> CREATOR = new Parcelable.Creator<AppLgnPasswordLoginResp>() {

        
        public AppLgnPasswordLoginResp createFromParcel(Parcel source) {
            // Rebuilds the response by decoding the parcel's byte array into a default instance,
            // so any optional fields that are missing stay null.
            JceInputStream _is = new JceInputStream(source.createByteArray());
            AppLgnPasswordLoginResp _o = new AppLgnPasswordLoginResp();
            _o.readFrom(_is);
            return _o;
        }

        
        public AppLgnPasswordLoginResp[] newArray(int size) {
            return new AppLgnPasswordLoginResp[size];
        }
    };
}

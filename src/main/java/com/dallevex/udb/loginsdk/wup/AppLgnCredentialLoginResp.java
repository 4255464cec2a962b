/*
 * Holds the reply to a credential login: a response header, optional login data and an optional
 * list of strategy details. writeTo encodes the three fields into a JCE stream under tags 0, 1 and
 * 3, and readFrom decodes them from those same tags, so the two methods must change together.
 * Parcel transport wraps that encoding: writeToParcel stores the encoded bytes as one byte array,
 * and CREATOR rebuilds an instance by running readFrom over them.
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

public  class AppLgnCredentialLoginResp extends WupStruct implements Cloneable, Parcelable{
    
    public ResponseHeader header = null;
    
    public AppLoginData loginData = null;
    
    public ArrayList<LoginStrategyDetail> strategys = null;

    
    /**
     * Leaves every field null; readFrom or the setters fill them in afterwards.
     */
    public AppLgnCredentialLoginResp() {
        setHeader(header);
        setLoginData(loginData);
        setStrategys(strategys);
    }
    
    public AppLgnCredentialLoginResp(ResponseHeader header, AppLoginData loginData, ArrayList<LoginStrategyDetail> strategys) {
        setHeader(header);
        setLoginData(loginData);
        setStrategys(strategys);
    }

    public String className()
    {
        return "wup.AppLgnCredentialLoginResp";
    }

    
    public String fullClassName()
    {
        return "com.dallevex.udb.loginsdk.wup.AppLgnCredentialLoginResp";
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

    @Override
    public boolean equals(Object o) {
        // Equality needs the exact same runtime class, so a subclass instance never equals an
        // instance of this class even when every field matches.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnCredentialLoginResp that = (AppLgnCredentialLoginResp) o;
        return
                JceUtil.equals(this.header, that.header) &&
                JceUtil.equals(this.loginData, that.loginData) &&
                JceUtil.equals(this.strategys, that.strategys);
    }

    @Override
    public int hashCode() {
         // Hashes the same three fields, in the same order that equals compares them, so objects
         // that are equal by equals also get equal hash codes.
         int[] hashes = new int[]{
                JceUtil.hashCode(header),
                JceUtil.hashCode(loginData),
                JceUtil.hashCode(strategys)
        };
        return Arrays.hashCode(hashes);
    }
    
    /**
     * Returns whatever the parent clone yields and copies no field itself; if
     * CloneNotSupportedException is thrown, the method returns null instead of propagating it.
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
    }

    // Prototype values that tell the reader which type to build for each tag.
    static ResponseHeader cacheHeader;
    
    
    static AppLoginData cacheLoginData;
    
    
    static ArrayList<LoginStrategyDetail> cacheStrategys;

    
    
    /**
     * The header is read with the required flag set, while loginData and strategys are read
     * without it. Tag 2 is never read here, which matches writeTo never writing it. The static
     * prototypes are built on the first call and reused by every later call.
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
            // The prototype list holds one LoginStrategyDetail so the reader knows which element
            // type to build for tag 3.
            cacheStrategys = new ArrayList<LoginStrategyDetail>();
            LoginStrategyDetail lv_cacheStrategys = new LoginStrategyDetail();
            cacheStrategys.add(lv_cacheStrategys);

        }
        this.setStrategys((ArrayList<LoginStrategyDetail>) _is.read(cacheStrategys, 3, false));
    }

    
    /**
     * The header is written unconditionally, but loginData and strategys are skipped when null.
     * This mirrors readFrom, which treats tags 1 and 3 as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.writeStruct(header, 0);
        if (null != loginData) {
            _os.writeStruct(loginData, 1);
        }
        if (null != strategys) {
            _os.writeList(3, strategys);
        }
    }

    
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        // The whole struct enters the parcel as one encoded byte array, and the flags argument is
        // ignored; createFromParcel reads the array back, so both sides must keep this
        // single-array layout.
        JceOutputStream ss = new JceOutputStream();
        this.writeTo(ss);
        out.writeByteArray(ss.toByteArray());
    }

    
    
    @Override
    public int describeContents() { return 0; }

    
    public static final Parcelable.Creator<AppLgnCredentialLoginResp> CREATOR = new Parcelable.Creator<AppLgnCredentialLoginResp>() {

        
        public AppLgnCredentialLoginResp createFromParcel(Parcel source) {
            JceInputStream _is = new JceInputStream(source.createByteArray());
            // Starts from the all-null default instance, so any optional tag missing from the
            // bytes is left to readFrom.
            AppLgnCredentialLoginResp _o = new AppLgnCredentialLoginResp();
            _o.readFrom(_is);
            return _o;
        }

        
        public AppLgnCredentialLoginResp[] newArray(int size) {
            return new AppLgnCredentialLoginResp[size];
        }
    };
}

package com.dallevex.udb.loginsdk.wup;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.mtp.torrito.bean.jce.CardViewFactory;

import java.util.ArrayList;
import java.util.Arrays;

import lg.ApiReqUtils;
import lg.CmsCardCallback;
import lg.DisplayHelper;
import lg.InstalledChecker;
import lg.WupStruct;

/**
 * Login response encoded by tag: header at 0, loginData at 1, strategys at 3. Tag 2 is not used. A
 * new field needs a free tag that readFrom and writeTo both use.
 */
public  class AppLgnCredentialLoginResp extends WupStruct implements Cloneable, Parcelable{
    
    public ResponseHeader header = null;
    
    public AppLoginData loginData = null;
    
    public ArrayList<LoginStrategyDetail> strategys = null;

    
    /**
     * Every field starts null, so a fresh instance has no header until setHeader or readFrom fills
     * it.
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

    /**
     * Classes must match exactly, so an instance is never equal to a subclass instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnCredentialLoginResp that = (AppLgnCredentialLoginResp) o;
        return
                InstalledChecker.objectsEqual(this.header, that.header) &&
                InstalledChecker.objectsEqual(this.loginData, that.loginData) &&
                InstalledChecker.objectsEqual(this.strategys, that.strategys);
    }

    @Override
    public int hashCode() {
         int[] hashes = new int[]{
                InstalledChecker.hashOf(header),
                InstalledChecker.hashOf(loginData),
                InstalledChecker.hashOf(strategys)
        };
        return Arrays.hashCode(hashes);
    }
    
    /**
     * Returns null instead of throwing if super.clone refuses.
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
        DisplayHelper _ds = new DisplayHelper(sb, level);
        _ds.appendStruct("header", header);
        _ds.appendStruct("loginData", loginData);
        _ds.appendList(strategys, "strategys");
    }

    // Prototype values that tell the reader which type to build for each tag.
    static ResponseHeader cacheHeader;
    
    
    static AppLoginData cacheLoginData;
    
    
    static ArrayList<LoginStrategyDetail> cacheStrategys;

    
    
    /**
     * Tags and required flags here must mirror writeTo. The header is read as required. loginData
     * and strategys are optional because writeTo leaves them out when they are null.
     */
    public void readFrom(CmsCardCallback _is) {
        if (cacheHeader == null) {
            cacheHeader = new ResponseHeader();
        }
        this.setHeader((ResponseHeader) _is.readStruct(cacheHeader, 0, true));
        if (cacheLoginData == null) {
            cacheLoginData = new AppLoginData();
        }
        this.setLoginData((AppLoginData) _is.readStruct(cacheLoginData, 1, false));
        // The single element only tells the reader the element type. The list is built once and
        // shared by every instance.
        if (cacheStrategys == null) {
            cacheStrategys = new ArrayList<LoginStrategyDetail>();
            LoginStrategyDetail lv_cacheStrategys = new LoginStrategyDetail();
            cacheStrategys.add(lv_cacheStrategys);

        }
        this.setStrategys((ArrayList<LoginStrategyDetail>) _is.readList(cacheStrategys, 3, false));
    }

    
    /**
     * The header is written even when null. The other fields are skipped when null.
     */
    public void writeTo(ApiReqUtils _os) {
        _os.writeStruct(header, 0);
        if (null != loginData) {
            _os.writeStruct(loginData, 1);
        }
        if (null != strategys) {
            _os.writeList(3, strategys);
        }
    }

    
    /**
     * The whole struct travels as one byte array, and the flags argument is ignored.
     * createFromParcel must read it back with createByteArray.
     */
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        ApiReqUtils ss = new ApiReqUtils();
        this.writeTo(ss);
        out.writeByteArray(ss.toByteArray());
    }

    
    
    @Override
    public int describeContents() { return 0; }

    
    public static final Parcelable.Creator<AppLgnCredentialLoginResp> CREATOR = new Parcelable.Creator<AppLgnCredentialLoginResp>() {

        
        public AppLgnCredentialLoginResp createFromParcel(Parcel source) {
            CmsCardCallback _is = CardViewFactory.fromBytes(source.createByteArray());
            AppLgnCredentialLoginResp _o = new AppLgnCredentialLoginResp();
            _o.readFrom(_is);
            return _o;
        }

        
        public AppLgnCredentialLoginResp[] newArray(int size) {
            return new AppLgnCredentialLoginResp[size];
        }
    };
}

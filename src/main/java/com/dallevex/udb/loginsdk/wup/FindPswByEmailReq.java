/*
 * Holds a request made of a request header, optional protocol and device info, a password with its
 * confirmation, and session data. readFrom and writeTo map the fields to fixed tags 0 to 5, in the
 * same order. The Parcelable methods reuse that encoding by storing the encoded bytes in a Parcel,
 * so a parcel round trip goes through the same tags. equals and hashCode cover the same six
 * fields, which keeps the two consistent.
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

/**
 * 根据邮箱找回密码请求
 */
public class FindPswByEmailReq extends WupStruct implements Cloneable, Parcelable {
    /**
     * Prototype structs for readFrom. Each is created on the first readFrom call, shared by all
     * instances afterwards, and passed to readStruct as the struct expected at its tag.
     */
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    static DeviceInfo cache_deviceInfo;
    /**
     * These start as null or empty strings. writeTo skips protoInfo, deviceInfo and sessionData
     * while they are null, but always writes header, password and confirmPassword.
     */
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;
    public DeviceInfo deviceInfo = null;
    public String password = "";
    public String confirmPassword = "";
    public String sessionData = "";

    /**
     * Every field keeps its initializer value, because each setter receives the field's own
     * current value. CREATOR builds instances with this constructor before calling readFrom.
     */
    public FindPswByEmailReq() {
        setHeader( this.header );
        setProtoInfo( this.protoInfo );
        setDeviceInfo( this.deviceInfo );
        setPassword( this.password );
        setConfirmPassword( this.confirmPassword );
        setSessionData( this.sessionData );
    }

    /**
     * Returns a fixed struct name, which differs from the Java package path returned by
     * fullClassName.
     */
    public String className() {
        return "HYUDBLOGINSDK.FindPswByEmailReq";
    }

    /**
     * Returns null instead of throwing when super.clone reports CloneNotSupportedException, so
     * callers must check the result before casting and using it.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends every field to the builder through JceDisplayer, in tag order, with i passed on as
     * the indentation level.
     */
    @Override
    public void display(StringBuilder nativeStringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer( nativeStringBuilder, i );
        displayer.displayStruct( "header", this.header );
        displayer.displayStruct( "protoInfo", this.protoInfo );
        displayer.displayStruct( "deviceInfo", this.deviceInfo );
        displayer.displayString( this.password, "password" );
        displayer.displayString( this.confirmPassword, "confirmPassword" );
        displayer.displayString( this.sessionData, "sessionData" );
    }

    /**
     * An instance of a subclass never equals this one, because the runtime classes must match
     * exactly. After that check, the six fields are compared pairwise through JceUtil.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        FindPswByEmailReq findPswByEmailReq = (FindPswByEmailReq) obj;
        if ( ! JceUtil.equals( this.header, findPswByEmailReq.header ) || ! JceUtil.equals( this.protoInfo, findPswByEmailReq.protoInfo ) || ! JceUtil.equals( this.deviceInfo, findPswByEmailReq.deviceInfo ) || ! JceUtil.equals( this.password, findPswByEmailReq.password ) || ! JceUtil.equals( this.confirmPassword, findPswByEmailReq.confirmPassword ) || ! JceUtil.equals( this.sessionData, findPswByEmailReq.sessionData ) ) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.FindPswByEmailReq";
    }

    public String getConfirmPassword() {
        return this.confirmPassword;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public String getPassword() {
        return this.password;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    /**
     * Combines the per-field JceUtil hashes in the same order that equals checks the fields, so
     * equal requests always produce equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode( new int[]{JceUtil.hashCode( this.header ), JceUtil.hashCode( this.protoInfo ), JceUtil.hashCode( this.deviceInfo ), JceUtil.hashCode( this.password ), JceUtil.hashCode( this.confirmPassword ), JceUtil.hashCode( this.sessionData )} );
    }

    /**
     * Reads tags 0 to 5 in the order writeTo writes them. The boolean argument is true for header,
     * password and confirmPassword and false for the other three. Each setter then replaces the
     * current field with whatever the stream returned for that tag.
     */
    @Override
    public void readFrom(JceInputStream cmsCardCallback) {
        if ( cache_header == null ) {
            cache_header = new RequestHeader();
        }
        setHeader( (RequestHeader) cmsCardCallback.readStruct( cache_header, 0, true ) );
        if ( cache_protoInfo == null ) {
            cache_protoInfo = new ProtoInfo();
        }
        setProtoInfo( (ProtoInfo) cmsCardCallback.readStruct( cache_protoInfo, 1, false ) );
        if ( cache_deviceInfo == null ) {
            cache_deviceInfo = new DeviceInfo();
        }
        setDeviceInfo( (DeviceInfo) cmsCardCallback.readStruct( cache_deviceInfo, 2, false ) );
        setPassword( cmsCardCallback.readString( 3, true ) );
        setConfirmPassword( cmsCardCallback.readString( 4, true ) );
        setSessionData( cmsCardCallback.readString( 5, false ) );
    }

    public void setConfirmPassword(String str) {
        this.confirmPassword = str;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public void setPassword(String str) {
        this.password = str;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public void setSessionData(String str) {
        this.sessionData = str;
    }

    /**
     * Tag numbers must match readFrom and any peer that decodes these bytes; renumbering a field
     * breaks both. The null checks leave optional tags out of the output entirely. header,
     * password and confirmPassword are passed to the stream even when null.
     */
    @Override
    public void writeTo(JceOutputStream cmsContext) {
        cmsContext.writeStruct( this.header, 0 );
        if ( this.protoInfo != null ) {
            cmsContext.writeStruct( this.protoInfo, 1 );
        }
        if ( this.deviceInfo != null ) {
            cmsContext.writeStruct( this.deviceInfo, 2 );
        }
        cmsContext.writeString( 3, this.password );
        cmsContext.writeString( 4, this.confirmPassword );
        if ( this.sessionData != null ) {
            cmsContext.writeString( 5, this.sessionData );
        }
    }

    /**
     * Stores the whole struct as one byte array produced by writeTo, and the flags argument i is
     * not used. createFromParcel reverses this by reading that same array back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream uniPacket = new JceOutputStream();
        writeTo( uniPacket );
        parcel.writeByteArray( uniPacket.toByteArray() );
    }

    /**
     * Rebuilds an instance from the single byte array written by writeToParcel, using the
     * no-argument constructor and then readFrom.
     */
    public static final Parcelable.Creator<FindPswByEmailReq> CREATOR = new Parcelable.Creator<FindPswByEmailReq>() {
        @Override // android.os.Parcelable.Creator
        public FindPswByEmailReq createFromParcel(Parcel parcel) {
            JceInputStream stream = new JceInputStream( parcel.createByteArray() );
            FindPswByEmailReq findPswByEmailReq = new FindPswByEmailReq();
            findPswByEmailReq.readFrom( stream );
            return findPswByEmailReq;
        }

        @Override // android.os.Parcelable.Creator
        public FindPswByEmailReq[] newArray(int i) {
            return new FindPswByEmailReq[i];
        }
    };

    /**
     * Assigns all six fields exactly as given, nulls included, through the same setters that
     * readFrom uses.
     */
    public FindPswByEmailReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String password, String confirmPassword, String sessionData) {
        setHeader( header );
        setProtoInfo( protoInfo );
        setDeviceInfo( deviceInfo );
        setPassword( password );
        setConfirmPassword( confirmPassword );
        setSessionData( sessionData );
    }
}

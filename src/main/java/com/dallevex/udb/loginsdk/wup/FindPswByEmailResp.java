/*
 * Holds a response made of a response header and session data, written under tags 0 and 1 by
 * writeTo and read back by readFrom. Both fields are optional in both directions: writeTo omits
 * either one while it is null, and readFrom reads each with the boolean flag false. The Parcelable
 * methods carry the same tag encoding as a single byte array. equals and hashCode are built from
 * the same two fields.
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
 * 根据邮箱找回密码返回
 */
public class FindPswByEmailResp extends WupStruct implements Cloneable, Parcelable {
    /**
     * Created on the first readFrom call, then shared by all instances as the struct passed to
     * readStruct for tag 0.
     */
    static ResponseHeader cache_header;
    public ResponseHeader header = null;
    public String sessionData = "";

    /**
     * Leaves header null and sessionData empty. createFromParcel starts from this state before
     * calling readFrom.
     */
    public FindPswByEmailResp() {
        setHeader( this.header );
        setSessionData( this.sessionData );
    }

    public String className() {
        return "HYUDBLOGINSDK.FindPswByEmailResp";
    }

    /**
     * Yields null, not an exception, when CloneNotSupportedException is caught.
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

    @Override
    public void display(StringBuilder nativeStringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer( nativeStringBuilder, i );
        displayer.displayStruct( "header", this.header );
        displayer.displayString( this.sessionData, "sessionData" );
    }

    /**
     * The runtime classes must match exactly. Then header and sessionData are compared through
     * JceUtil.equals, and both must match.
     */
    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        FindPswByEmailResp findPswByEmailResp = (FindPswByEmailResp) obj;
        if ( ! JceUtil.equals( this.header, findPswByEmailResp.header ) || ! JceUtil.equals( this.sessionData, findPswByEmailResp.sessionData ) ) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.FindPswByEmailResp";
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    /**
     * Hashes the same two fields that equals compares, in the same order, so equal responses hash
     * alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode( new int[]{JceUtil.hashCode( this.header ), JceUtil.hashCode( this.sessionData )} );
    }

    /**
     * Reads tag 0 and then tag 1, both with the boolean flag false. These match the tags writeTo
     * uses.
     */
    @Override
    public void readFrom(JceInputStream cmsCardCallback) {
        if ( cache_header == null ) {
            cache_header = new ResponseHeader();
        }
        setHeader( (ResponseHeader) cmsCardCallback.readStruct( cache_header, 0, false ) );
        setSessionData( cmsCardCallback.readString( 1, false ) );
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public void setSessionData(String str) {
        this.sessionData = str;
    }

    /**
     * A null field is left out of the output altogether, so a decoded copy sees that tag as
     * absent, not as a null value.
     */
    @Override
    public void writeTo(JceOutputStream cmsContext) {
        if ( this.header != null ) {
            cmsContext.writeStruct( this.header, 0 );
        }
        if ( this.sessionData != null ) {
            cmsContext.writeString( 1, this.sessionData );
        }
    }

    /**
     * Encodes the struct through writeTo into one byte array; the flags argument i is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream uniPacket = new JceOutputStream();
        writeTo( uniPacket );
        parcel.writeByteArray( uniPacket.toByteArray() );
    }

    /**
     * Reverses writeToParcel: reads the byte array back and decodes it into a fresh instance
     * through readFrom.
     */
    public static final Parcelable.Creator<FindPswByEmailResp> CREATOR = new Parcelable.Creator<FindPswByEmailResp>() {
        @Override // android.os.Parcelable.Creator
        public FindPswByEmailResp createFromParcel(Parcel parcel) {
            JceInputStream stream = new JceInputStream( parcel.createByteArray() );
            FindPswByEmailResp findPswByEmailResp = new FindPswByEmailResp();
            findPswByEmailResp.readFrom( stream );
            return findPswByEmailResp;
        }

        @Override // android.os.Parcelable.Creator
        public FindPswByEmailResp[] newArray(int i) {
            return new FindPswByEmailResp[i];
        }
    };

    public FindPswByEmailResp(ResponseHeader header, String sessionData) {
        setHeader( header );
        setSessionData( sessionData );
    }
}

/*
 * Holds the reply to a log report: a response header at tag 0 and an int result flag at tag 1.
 * writeTo always writes both fields. readFrom reads the header with the boolean flag true and tag
 * 1 with it false. The Parcelable methods carry this encoding as one byte array, and equals and
 * hashCode cover the same two fields.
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

public class LogReportResp extends WupStruct implements Cloneable, Parcelable {
    /**
     * Creates an instance with the no-argument constructor, then fills it by decoding the byte
     * array written by writeToParcel.
     */
    public static final Parcelable.Creator<LogReportResp> CREATOR = new Parcelable.Creator<LogReportResp>() {
        @Override // android.os.Parcelable.Creator
        public LogReportResp createFromParcel(Parcel parcel) {
            JceInputStream stream = new JceInputStream( parcel.createByteArray() );
            LogReportResp logReportResp = new LogReportResp();
            logReportResp.readFrom( stream );
            return logReportResp;
        }

        @Override // android.os.Parcelable.Creator
        public LogReportResp[] newArray(int i) {
            return new LogReportResp[i];
        }
    };
    /**
     * Shared prototype for the header struct. It is created on the first readFrom call and reused
     * by every instance after that.
     */
    static ResponseHeader cache_header;
    public ResponseHeader header = null;
    /**
     * Defaults to 0, and readFrom passes the current value to readInt as its first argument.
     */
    public int isSuccess = 0;

    public LogReportResp() {
        setHeader( this.header );
        setIsSuccess( this.isSuccess );
    }

    /**
     * i is stored into isSuccess directly, with no range check.
     */
    public LogReportResp(ResponseHeader header, int i) {
        setHeader( header );
        setIsSuccess( i );
    }

    public String className() {
        return "wup.LogReportResp";
    }

    /**
     * Returns null instead of throwing when CloneNotSupportedException is caught.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder nativeStringBuilder, int i) {
        JceDisplayer displayer = new JceDisplayer( nativeStringBuilder, i );
        displayer.displayStruct( "header", this.header );
        displayer.displayInt( this.isSuccess, "isSuccess" );
    }

    /**
     * Requires the exact same runtime class, then compares header and isSuccess through
     * JceUtil.equals. The int is compared the same way as the struct.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        LogReportResp logReportResp = (LogReportResp) obj;
        if ( JceUtil.equals( this.header, logReportResp.header ) && JceUtil.equals( this.isSuccess, logReportResp.isSuccess ) ) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.LogReportResp";
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public int getIsSuccess() {
        return this.isSuccess;
    }

    /**
     * The isSuccess slot is offset by 629 rather than hashed through JceUtil, so isSuccess 1
     * contributes 630. Equal objects still get equal hashes, because the same two fields feed both
     * equals and hashCode.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode( new int[]{JceUtil.hashCode( this.header ), this.isSuccess + 629} );
    }

    /**
     * The current isSuccess is handed to readInt as its first argument, which is 0 for an instance
     * built by CREATOR. The header read uses flag true, while tag 1 uses false.
     */
    @Override
    public void readFrom(JceInputStream cmsCardCallback) {
        if ( cache_header == null ) {
            cache_header = new ResponseHeader();
        }
        setHeader( (ResponseHeader) cmsCardCallback.readStruct( cache_header, 0, true ) );
        setIsSuccess( cmsCardCallback.readInt( this.isSuccess, 1, false ) );
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public void setIsSuccess(int i) {
        this.isSuccess = i;
    }

    /**
     * Writes header and isSuccess without any null check, under the tags that readFrom expects.
     */
    @Override
    public void writeTo(JceOutputStream cmsContext) {
        cmsContext.writeStruct( this.header, 0 );
        cmsContext.writeInt( this.isSuccess, 1 );
    }

    /**
     * Encodes the struct through writeTo into one byte array; the flags argument i is ignored.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream uniPacket = new JceOutputStream();
        writeTo( uniPacket );
        parcel.writeByteArray( uniPacket.toByteArray() );
    }
}

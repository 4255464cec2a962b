/*
 * Holds a log report made of a request header, a topic string and a string named json, encoded
 * under tags 0 to 2. writeTo writes all three without null checks, and readFrom reads all three
 * with the boolean flag true. The Parcelable support wraps that same encoding in one byte array.
 * equals and hashCode use the same three fields.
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

public class LogReportReq extends WupStruct implements Cloneable, Parcelable {
    /**
     * Rebuilds an instance from the byte array stored by writeToParcel, using the no-argument
     * constructor and then readFrom.
     */
    public static final Parcelable.Creator<LogReportReq> CREATOR = new Parcelable.Creator<LogReportReq>() {
        @Override // android.os.Parcelable.Creator
        public LogReportReq createFromParcel(Parcel parcel) {
            JceInputStream stream = new JceInputStream( parcel.createByteArray() );
            LogReportReq logReportReq = new LogReportReq();
            logReportReq.readFrom( stream );
            return logReportReq;
        }

        @Override // android.os.Parcelable.Creator
        public LogReportReq[] newArray(int i) {
            return new LogReportReq[i];
        }
    };
    /**
     * Shared by all instances. It is created on the first readFrom call and then passed to
     * readStruct for tag 0.
     */
    static RequestHeader cache_header;
    public RequestHeader header = null;
    public String topic = "";
    public String json = "";

    /**
     * Starts with header null and both strings empty, because each setter receives the field's own
     * initial value.
     */
    public LogReportReq() {
        setHeader( this.header );
        setTopic( this.topic );
        setJson( this.json );
    }

    public LogReportReq(RequestHeader header, String topic, String json) {
        setHeader( header );
        setTopic( topic );
        setJson( json );
    }

    /**
     * Returns a fixed struct name, which is distinct from the Java path returned by fullClassName.
     */
    public String className() {
        return "wup.LogReportReq";
    }

    /**
     * Returns null instead of throwing if CloneNotSupportedException occurs, so the result must be
     * checked.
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
        displayer.displayString( this.topic, "topic" );
        displayer.displayString( this.json, "json" );
    }

    /**
     * Returns true only when the runtime class is exactly the same and all three fields are equal
     * under JceUtil.equals.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if ( this == obj ) {
            return true;
        }
        if ( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        LogReportReq logReportReq = (LogReportReq) obj;
        if ( JceUtil.equals( this.header, logReportReq.header ) && JceUtil.equals( this.topic, logReportReq.topic ) && JceUtil.equals( this.json, logReportReq.json ) ) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.LogReportReq";
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public String getJson() {
        return this.json;
    }

    public String getTopic() {
        return this.topic;
    }

    /**
     * Hashes header, topic and json in the same order that equals compares them, so equal reports
     * share a hash.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode( new int[]{JceUtil.hashCode( this.header ), JceUtil.hashCode( this.topic ), JceUtil.hashCode( this.json )} );
    }

    /**
     * Every tag is read with the boolean flag true, in the order writeTo writes them. Changing a
     * tag number breaks decoding of any bytes written with the old number.
     */
    @Override
    public void readFrom(JceInputStream cmsCardCallback) {
        if ( cache_header == null ) {
            cache_header = new RequestHeader();
        }
        setHeader( (RequestHeader) cmsCardCallback.readStruct( cache_header, 0, true ) );
        setTopic( cmsCardCallback.readString( 1, true ) );
        setJson( cmsCardCallback.readString( 2, true ) );
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public void setJson(String str) {
        this.json = str;
    }

    public void setTopic(String str) {
        this.topic = str;
    }

    /**
     * Writes all three fields unconditionally, so a null header, topic or json is passed to the
     * stream as it is.
     */
    @Override
    public void writeTo(JceOutputStream cmsContext) {
        cmsContext.writeStruct( this.header, 0 );
        cmsContext.writeString( 1, this.topic );
        cmsContext.writeString( 2, this.json );
    }

    /**
     * Stores the writeTo output as one byte array; the flags argument i is unused.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        JceOutputStream uniPacket = new JceOutputStream();
        writeTo( uniPacket );
        parcel.writeByteArray( uniPacket.toByteArray() );
    }
}

/*
 * Holds a JCE-serializable response header of eight tagged fields that also travels through
 * Android Parcels as a single byte array. readFrom and writeTo share tag numbers 0 to 7. uri,
 * version, context and returnCode (tags 0 to 3) are required on read and always written. message,
 * description and extParam are optional and written only when non-null. currentTime is optional on
 * read but written every time, because it is a primitive long.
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

public class ResponseHeader extends WupStruct implements Cloneable, Parcelable {

    /**
     * Pairs with writeToParcel: both sides carry exactly one byte array holding the JCE encoding,
     * decoded here through readFrom on a new instance.
     */
    public static final Creator<ResponseHeader> CREATOR = new Creator<ResponseHeader>() {

        @Override
        public ResponseHeader createFromParcel(Parcel source) {
            JceInputStream _jas = new JceInputStream(source.createByteArray());
            ResponseHeader r = new ResponseHeader();
            r.readFrom(_jas);
            return r;
        }

        @Override
        public ResponseHeader[] newArray(int size) {
            return new ResponseHeader[size];
        }
    };
    /**
     * Defaults are 0 for numbers and empty strings, so a default instance writes all eight tags.
     */
    public int uri = 0;
    public String version = "";
    public String context = "";
    public int returnCode = 0;
    public String message = "";
    public String description = "";
    public long currentTime = 0;
    public String extParam = "";

    public ResponseHeader() {
        setUri(this.uri);
        setVersion(this.version);
        setContext(this.context);
        setReturnCode(this.returnCode);
        setMessage(this.message);
        setDescription(this.description);
        setCurrentTime(this.currentTime);
        setExtParam(this.extParam);
    }

    /**
     * Values are stored unchecked; a null message, description or extParam removes that tag from
     * the encoded output.
     */
    public ResponseHeader(int uri, String version, String context, int returnCode, String message, String description, long currentTime, String extParam) {
        setUri(uri);
        setVersion(version);
        setContext(context);
        setReturnCode(returnCode);
        setMessage(message);
        setDescription(description);
        setCurrentTime(currentTime);
        setExtParam(extParam);
    }

    public String className() {
        return "wup.ResponseHeader";
    }

    /**
     * A CloneNotSupportedException from super.clone is caught and discarded, and null is returned
     * in that case.
     */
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
        _ds.displayInt(this.uri, "uri");
        _ds.displayString(this.version, "version");
        _ds.displayString(this.context, "context");
        _ds.displayInt(this.returnCode, "returnCode");
        _ds.displayString(this.message, "message");
        _ds.displayString(this.description, "description");
        _ds.displayLong(this.currentTime, "currentTime");
        _ds.displayString(this.extParam, "extParam");
    }

    /**
     * Requires an exact class match, then compares the same eight fields that hashCode combines,
     * so equal headers hash alike.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponseHeader t = (ResponseHeader) o;
        return (JceUtil.equals(this.uri, t.uri) && JceUtil.equals(this.version, t.version) && JceUtil.equals(this.context, t.context) && JceUtil
                .equals(this.returnCode, t.returnCode) && JceUtil.equals(this.message, t.message) && JceUtil.equals(this.description, t.description) && JceUtil
                .equals(this.currentTime, t.currentTime) && JceUtil.equals(this.extParam, t.extParam));
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.ResponseHeader";
    }

    public String getContext() {
        return this.context;
    }

    public long getCurrentTime() {
        return this.currentTime;
    }

    public String getDescription() {
        return this.description;
    }

    public String getExtParam() {
        return this.extParam;
    }

    public String getMessage() {
        return this.message;
    }

    public int getReturnCode() {
        return this.returnCode;
    }

    public int getUri() {
        return this.uri;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Ints get 629 added, while currentTime, a long, goes through JceUtil.hashCode like the
     * strings; Arrays.hashCode folds the eight ints, so a returnCode of 0 puts 629 at index 3.
     */
    public int hashCode() {
        int[] iArr = new int[8];
        iArr[0] = (this.uri + 629);
        iArr[1] = JceUtil.hashCode(this.version);
        iArr[2] = JceUtil.hashCode(this.context);
        iArr[3] = (this.returnCode + 629);
        iArr[4] = JceUtil.hashCode(this.message);
        iArr[5] = JceUtil.hashCode(this.description);
        iArr[6] = JceUtil.hashCode(this.currentTime);
        iArr[7] = JceUtil.hashCode(this.extParam);
        return Arrays.hashCode(iArr);
    }

    /**
     * Reads in tag order; readLong takes its default as the last argument, whereas readInt takes
     * the current value first.
     */
    @Override
    public void readFrom(JceInputStream _ji) {
        setUri(_ji.readInt(this.uri, 0, true));
        setVersion(_ji.readString(1, true));
        setContext(_ji.readString(2, true));
        setReturnCode(_ji.readInt(this.returnCode, 3, true));
        setMessage(_ji.readString(4, false));
        setDescription(_ji.readString(5, false));
        setCurrentTime(_ji.readLong(6, false, this.currentTime));
        setExtParam(_ji.readString(7, false));
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Must stay in step with readFrom's tags; tag 6 needs no null check because a long cannot be
     * null.
     */
    public void writeTo(JceOutputStream _js) {
        _js.writeInt(this.uri, 0);
        _js.writeString(1, this.version);
        _js.writeString(2, this.context);
        _js.writeInt(this.returnCode, 3);
        if (this.message != null) {
            _js.writeString(4, this.message);
        }
        if (this.description != null) {
            _js.writeString(5, this.description);
        }
        _js.writeLong(6, this.currentTime);
        if (this.extParam != null) {
            _js.writeString(7, this.extParam);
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

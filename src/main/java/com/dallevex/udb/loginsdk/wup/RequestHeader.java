/*
 * Holds a JCE-serializable request header of ten tagged fields (two ints and eight strings) that
 * can also travel through Android Parcels. writeTo and readFrom mirror each other on tag numbers 0
 * to 9. Tags 0 to 3 are required on read and always written. Tags 5 to 9 are optional and written
 * only when non-null. Tag 4 is optional on read but always written, because it is a primitive int.
 * writeToParcel stores the writeTo bytes as one byte array, and CREATOR feeds that array back
 * through readFrom into a fresh instance.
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

public class RequestHeader extends WupStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds an instance from the single byte array written by writeToParcel; the no-arg
     * constructor supplies defaults that readFrom then overwrites tag by tag.
     */
    public static final Creator<RequestHeader> CREATOR = new Creator<RequestHeader>() {

        @Override
        public RequestHeader createFromParcel(Parcel source) {
            JceInputStream _jas = new JceInputStream(source.createByteArray());
            RequestHeader r = new RequestHeader();
            r.readFrom(_jas);
            return r;
        }

        @Override
        public RequestHeader[] newArray(int size) {
            return new RequestHeader[size];
        }
    };
    /**
     * Defaults are 0 for ints and empty strings, so a header from the no-arg constructor writes
     * every optional tag, since none of them is null.
     */
    public int uri = 0;
    public String version = "";
    public String context = "";
    public String appId = "";
    public int bypass = 0;
    public String sdid = "";
    public String openAppId = "";
    public String smid = "";
    public String userAction = "";
    public String authId = "";

    public RequestHeader() {
        setUri(this.uri);
        setVersion(this.version);
        setContext(this.context);
        setAppId(this.appId);
        setBypass(this.bypass);
        setSdid(this.sdid);
        setOpenAppId(this.openAppId);
        setSmid(this.smid);
        setUserAction(this.userAction);
        setAuthId(this.authId);
    }

    /**
     * Arguments are stored as given, null included; a null sdid, openAppId, smid, userAction or
     * authId drops that tag from writeTo's output.
     */
    public RequestHeader(int uri, String version, String context, String appId, int bypass, String sdid, String openAppId, String smid, String userAction,
                         String authId) {
        setUri(uri);
        setVersion(version);
        setContext(context);
        setAppId(appId);
        setBypass(bypass);
        setSdid(sdid);
        setOpenAppId(openAppId);
        setSmid(smid);
        setUserAction(userAction);
        setAuthId(authId);
    }

    public String className() {
        return "wup.RequestHeader";
    }

    /**
     * A CloneNotSupportedException from super.clone is caught and discarded, in which case null is
     * returned instead of a copy.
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
        _ds.displayString(this.appId, "appId");
        _ds.displayInt(this.bypass, "bypass");
        _ds.displayString(this.sdid, "sdid");
        _ds.displayString(this.openAppId, "openAppId");
        _ds.displayString(this.smid, "smid");
        _ds.displayString(this.userAction, "userAction");
        _ds.displayString(this.authId, "authId");
    }

    /**
     * Requires an exact class match, so a subclass instance never equals a RequestHeader; fields
     * are compared with JceUtil.equals in tag order, the same set hashCode uses.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RequestHeader t = (RequestHeader) o;
        return (JceUtil.equals(this.uri, t.uri) && JceUtil.equals(this.version, t.version) && JceUtil.equals(this.context, t.context) && JceUtil
                .equals(this.appId, t.appId) && JceUtil.equals(this.bypass, t.bypass) && JceUtil.equals(this.sdid, t.sdid) && JceUtil.equals(this.openAppId, t.openAppId) && JceUtil
                .equals(this.smid, t.smid) && JceUtil.equals(this.userAction, t.userAction) && JceUtil.equals(this.authId, t.authId));
    }

    public String fullClassName() {
        return "com.dallevex.udb.loginsdk.wup.RequestHeader";
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAuthId() {
        return this.authId;
    }

    public int getBypass() {
        return this.bypass;
    }

    public String getContext() {
        return this.context;
    }

    public String getOpenAppId() {
        return this.openAppId;
    }

    public String getSdid() {
        return this.sdid;
    }

    public String getSmid() {
        return this.smid;
    }

    public int getUri() {
        return this.uri;
    }

    public String getUserAction() {
        return this.userAction;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Ints are offset by 629 and strings are hashed through JceUtil, then Arrays.hashCode folds
     * the ten values; for a default header iArr[0] is 629, so the first fold step is 31 * 1 + 629
     * = 660.
     */
    public int hashCode() {
        int[] iArr = new int[10];
        iArr[0] = (this.uri + 629);
        iArr[1] = JceUtil.hashCode(this.version);
        iArr[2] = JceUtil.hashCode(this.context);
        iArr[3] = JceUtil.hashCode(this.appId);
        iArr[4] = (this.bypass + 629);
        iArr[5] = JceUtil.hashCode(this.sdid);
        iArr[6] = JceUtil.hashCode(this.openAppId);
        iArr[7] = JceUtil.hashCode(this.smid);
        iArr[8] = JceUtil.hashCode(this.userAction);
        iArr[9] = JceUtil.hashCode(this.authId);
        return Arrays.hashCode(iArr);
    }

    /**
     * Reads tags in ascending order; the boolean marks tags 0 to 3 as required and the rest as
     * optional, and readInt gets the current field value as its default.
     */
    @Override
    public void readFrom(JceInputStream _ji) {
        setUri(_ji.readInt(this.uri, 0, true));
        setVersion(_ji.readString(1, true));
        setContext(_ji.readString(2, true));
        setAppId(_ji.readString(3, true));
        setBypass(_ji.readInt(this.bypass, 4, false));
        setSdid(_ji.readString(5, false));
        setOpenAppId(_ji.readString(6, false));
        setSmid(_ji.readString(7, false));
        setUserAction(_ji.readString(8, false));
        setAuthId(_ji.readString(9, false));
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setBypass(int bypass) {
        this.bypass = bypass;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setOpenAppId(String openAppId) {
        this.openAppId = openAppId;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Tag numbers must match readFrom; null optional strings are skipped so the reader sees those
     * tags as absent.
     */
    public void writeTo(JceOutputStream _js) {
        _js.writeInt(this.uri, 0);
        _js.writeString(1, this.version);
        _js.writeString(2, this.context);
        _js.writeString(3, this.appId);
        _js.writeInt(this.bypass, 4);
        if (this.sdid != null) {
            _js.writeString(5, this.sdid);
        }
        if (this.openAppId != null) {
            _js.writeString(6, this.openAppId);
        }
        if (this.smid != null) {
            _js.writeString(7, this.smid);
        }
        if (this.userAction != null) {
            _js.writeString(8, this.userAction);
        }
        if (this.authId != null) {
            _js.writeString(9, this.authId);
        }
    }

    /**
     * Encodes through writeTo and stores the result as one byte array, which CREATOR reads back;
     * flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }
}

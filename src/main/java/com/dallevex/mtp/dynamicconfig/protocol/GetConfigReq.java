/*
 * Holds the eight fields of a config request and moves them between the object, a tagged
 * ApiReqUtils stream and an Android Parcel. writeTo emits each field under a fixed tag from 1 to
 * 8, and readFrom reads the same tags back, so the two methods must change together. The Parcel
 * form wraps that stream: writeToParcel stores writeTo's bytes as one byte array, and CREATOR
 * turns the array into a CmsCardCallback through CardViewFactory.fromBytes and calls readFrom on a
 * fresh instance. equals, hashCode and display walk the fields in the same declaration order.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.mtp.torrito.bean.jce.CardViewFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lg.ApiReqUtils;
import lg.CmsCardCallback;
import lg.ErrorNotifier;
import lg.InstalledChecker;
import lg.WupStruct;

public class GetConfigReq extends WupStruct implements Cloneable, Parcelable {
    public long lUid = 0L;

    public String sUA = "";

    public String sGuid = "";

    public String sToken = "";

    public int iTokenType = 0;

    /**
     * Stays null unless set, and while null nothing is written under tag 6.
     */
    public Map<String, String> mpVariable = null;

    public String sAppId = "";

    public String sConfMd5 = "";

    /**
     * Passes each field's initializer back through its setter, so a new request holds lUid 0,
     * iTokenType 0, empty strings and a null mpVariable.
     */
    public GetConfigReq() {
        this.setLUid(this.lUid);
        this.setSUA(this.sUA);
        this.setSGuid(this.sGuid);
        this.setSToken(this.sToken);
        this.setITokenType(this.iTokenType);
        this.setMpVariable(this.mpVariable);
        this.setSAppId(this.sAppId);
        this.setSConfMd5(this.sConfMd5);
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same mpVariable map; because the
     * class implements Cloneable, the catch branch is not reached here.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetConfigReq that = (GetConfigReq) o;
            // Compares the eight fields in declaration order and returns false at the first
            // mismatch; only when the first seven match does the sConfMd5 comparison decide the
            // result.
            return !InstalledChecker.equalsLong(this.lUid, that.lUid) ? false : (!InstalledChecker.equalsObject(this.sUA, that.sUA) ? false : (!InstalledChecker.equalsObject(this.sGuid, that.sGuid) ? false : (!InstalledChecker.equalsObject(this.sToken, that.sToken) ? false : (!InstalledChecker.equalsInt(this.iTokenType, that.iTokenType) ? false : (!InstalledChecker.equalsObject(this.mpVariable, that.mpVariable) ? false : (!InstalledChecker.equalsObject(this.sAppId, that.sAppId) ? false : InstalledChecker.equalsObject(this.sConfMd5, that.sConfMd5)))))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // iTokenType goes in as its value plus 629 instead of through a hash helper, so iTokenType
        // 2 contributes 631; the other seven fields use InstalledChecker hashes, and
        // Arrays.hashCode folds all eight ints in order.
        return Arrays.hashCode(new int[]{InstalledChecker.hashLong(this.lUid), InstalledChecker.hashObject(this.sUA), InstalledChecker.hashObject(this.sGuid), InstalledChecker.hashObject(this.sToken), this.iTokenType + 629, InstalledChecker.hashObject(this.mpVariable), InstalledChecker.hashObject(this.sAppId), InstalledChecker.hashObject(this.sConfMd5)});
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Hands each field and its name to an ErrorNotifier built over _os and _level, in tag
        // order 1 to 8.
        ErrorNotifier _ds = new ErrorNotifier(_os, _level);
        _ds.displayLong(this.lUid, "lUid");
        _ds.displayString(this.sUA, "sUA");
        _ds.displayString(this.sGuid, "sGuid");
        _ds.displayString(this.sToken, "sToken");
        _ds.displayInt(this.iTokenType, "iTokenType");
        _ds.displayMap("mpVariable", this.mpVariable);
        _ds.displayString(this.sAppId, "sAppId");
        _ds.displayString(this.sConfMd5, "sConfMd5");
    }

    public String className() {
        return "HYCOMM.GetConfigReq";
    }

    public String fullClassName() {
        return "com.duowan.HYCOMM.GetConfigReq";
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSUA() {
        return this.sUA;
    }

    public void setSUA(String sUA) {
        this.sUA = sUA;
    }

    public String getSGuid() {
        return this.sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSToken() {
        return this.sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public int getITokenType() {
        return this.iTokenType;
    }

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
    }

    public Map<String, String> getMpVariable() {
        return this.mpVariable;
    }

    public void setMpVariable(Map<String, String> mpVariable) {
        this.mpVariable = mpVariable;
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public String getSConfMd5() {
        return this.sConfMd5;
    }

    public void setSConfMd5(String sConfMd5) {
        this.sConfMd5 = sConfMd5;
    }

    /**
     * Sets all eight fields through the setters; the map is kept by reference, so later changes
     * the caller makes to it show up in this request.
     */
    public GetConfigReq(final long lUid, final String sUA, final String sGuid, final String sToken, final int iTokenType, final Map<String, String> mpVariable, final String sAppId,
            final String sConfMd5) {
        this.setLUid(lUid);
        this.setSUA(sUA);
        this.setSGuid(sGuid);
        this.setSToken(sToken);
        this.setITokenType(iTokenType);
        this.setMpVariable(mpVariable);
        this.setSAppId(sAppId);
        this.setSConfMd5(sConfMd5);
    }

    @Override
    public void writeTo(ApiReqUtils _os) {
        // lUid and iTokenType are primitives and are written on every call; each reference field
        // is written only when non-null, so a null field has no tag in the output.
        _os.writeLong(1, this.lUid);
        if (this.sUA != null) {
            _os.writeString(2, this.sUA);
        }

        if (this.sGuid != null) {
            _os.writeString(3, this.sGuid);
        }

        if (this.sToken != null) {
            _os.writeString(4, this.sToken);
        }

        // writeInt takes the value before the tag, the reverse of writeLong and writeString.
        _os.writeInt(this.iTokenType, 5);
        if (this.mpVariable != null) {
            _os.writeMap(6, this.mpVariable);
        }

        if (this.sAppId != null) {
            _os.writeString(7, this.sAppId);
        }

        if (this.sConfMd5 != null) {
            _os.writeString(8, this.sConfMd5);
        }

    }

    /**
     * Static map shared by every instance, built on the first readFrom and reused after that; it
     * holds one entry mapping the empty string to the empty string and goes to readValue with tag
     * 6.
     */
    static Map<String, String> cache_mpVariable;

    @Override
    public void readFrom(CmsCardCallback _is) {
        // Reads the same tags writeTo used; readLong and readInt also receive the current field
        // value, which is 0 on the fresh instance CREATOR builds.
        this.setLUid(_is.readLong(1, false, this.lUid));
        this.setSUA(_is.readString(2, false));
        this.setSGuid(_is.readString(3, false));
        this.setSToken(_is.readString(4, false));
        this.setITokenType(_is.readInt(this.iTokenType, 5, false));
        if (cache_mpVariable == null) {
            cache_mpVariable = new HashMap<>();
            cache_mpVariable.put("", "");
        }

        // readValue returns Object, so the result is cast unchecked to the map type.
        this.setMpVariable((Map<String, String>) _is.readValue(cache_mpVariable, 6, false));
        this.setSAppId(_is.readString(7, false));
        this.setSConfMd5(_is.readString(8, false));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Serializes with writeTo into a new ApiReqUtils and stores the bytes as a single byte
        // array; flags is not consulted.
        ApiReqUtils output_ = new ApiReqUtils();
        this.writeTo(output_);
        out.writeByteArray(output_.toByteArray());
    }

    @Override
    public int describeContents() {
        // The parcel holds only a byte array, with no file descriptors, so the mask is 0.
        return 0;
    }

    public static final Creator<GetConfigReq> CREATOR = new Creator() {
        @Override
        public GetConfigReq createFromParcel(Parcel in) {
            // Reads back the array writeToParcel wrote and rebuilds the request with readFrom on a
            // default instance, which works only while readFrom's tags match writeTo's.
            byte[] buf = in.createByteArray();
            CmsCardCallback input_ = CardViewFactory.fromBytes(buf);
            GetConfigReq pst = new GetConfigReq();
            pst.readFrom(input_);
            return pst;
        }

        @Override
        public GetConfigReq[] newArray(int size) {
            return new GetConfigReq[size];
        }
    };
}

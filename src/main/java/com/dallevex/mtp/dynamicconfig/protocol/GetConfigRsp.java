/*
 * Carries a config response made of two string maps, mpConfig and mpExperiment, plus the string
 * sConfMd5, and moves it between the object, a tagged ApiReqUtils stream and an Android Parcel.
 * writeTo puts the three fields under tags 0, 1 and 2, and readFrom reads those same tags, so the
 * two methods change together. writeToParcel wraps writeTo's bytes in one byte array, and CREATOR
 * feeds that array through CardViewFactory.fromBytes into readFrom on a new instance.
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

public class GetConfigRsp extends WupStruct implements Cloneable, Parcelable {
    public Map<String, String> mpConfig = null;

    public Map<String, String> mpExperiment = null;

    public String sConfMd5 = "";

    /**
     * Re-applies the defaults, leaving both maps null and sConfMd5 empty.
     */
    public GetConfigRsp() {
        this.setMpConfig(this.mpConfig);
        this.setMpExperiment(this.mpExperiment);
        this.setSConfMd5(this.sConfMd5);
    }

    /**
     * Shallow copy: the clone shares both maps with the original.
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
            GetConfigRsp that = (GetConfigRsp) o;
            // Checks mpConfig, then mpExperiment, then sConfMd5, and stops at the first
            // difference.
            return !InstalledChecker.equalsObject(this.mpConfig, that.mpConfig) ? false : (!InstalledChecker.equalsObject(this.mpExperiment, that.mpExperiment) ? false : InstalledChecker.equalsObject(this.sConfMd5, that.sConfMd5));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes in the same order that equals compares them.
        return Arrays.hashCode(new int[]{InstalledChecker.hashObject(this.mpConfig), InstalledChecker.hashObject(this.mpExperiment), InstalledChecker.hashObject(this.sConfMd5)});
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        ErrorNotifier _ds = new ErrorNotifier(_os, _level);
        _ds.displayMap("mpConfig", this.mpConfig);
        _ds.displayMap("mpExperiment", this.mpExperiment);
        _ds.displayString(this.sConfMd5, "sConfMd5");
    }

    public String className() {
        return "HYCOMM.GetConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HYCOMM.GetConfigRsp";
    }

    public Map<String, String> getMpConfig() {
        return this.mpConfig;
    }

    public void setMpConfig(Map<String, String> mpConfig) {
        this.mpConfig = mpConfig;
    }

    public Map<String, String> getMpExperiment() {
        return this.mpExperiment;
    }

    public void setMpExperiment(Map<String, String> mpExperiment) {
        this.mpExperiment = mpExperiment;
    }

    public String getSConfMd5() {
        return this.sConfMd5;
    }

    public void setSConfMd5(String sConfMd5) {
        this.sConfMd5 = sConfMd5;
    }

    /**
     * Keeps both maps by reference rather than copying them.
     */
    public GetConfigRsp(final Map<String, String> mpConfig, final Map<String, String> mpExperiment, final String sConfMd5) {
        this.setMpConfig(mpConfig);
        this.setMpExperiment(mpExperiment);
        this.setSConfMd5(sConfMd5);
    }

    @Override
    public void writeTo(ApiReqUtils _os) {
        // Every field here is a reference, so a response with all three fields null writes nothing
        // at all.
        if (this.mpConfig != null) {
            _os.writeMap(0, this.mpConfig);
        }

        if (this.mpExperiment != null) {
            _os.writeMap(1, this.mpExperiment);
        }

        if (this.sConfMd5 != null) {
            _os.writeString(2, this.sConfMd5);
        }

    }

    /**
     * Static maps shared across instances, each created on the first readFrom with a single
     * empty-string key and value, and passed to readValue for tags 0 and 1.
     */
    static Map<String, String> cache_mpConfig;
    static Map<String, String> cache_mpExperiment;

    @Override
    public void readFrom(CmsCardCallback _is) {
        if (cache_mpConfig == null) {
            cache_mpConfig = new HashMap<>();
            cache_mpConfig.put("", "");
        }

        this.setMpConfig((Map<String, String>) _is.readValue(cache_mpConfig, 0, false));
        if (cache_mpExperiment == null) {
            cache_mpExperiment = new HashMap<>();
            cache_mpExperiment.put("", "");
        }

        this.setMpExperiment((Map<String, String>) _is.readValue(cache_mpExperiment, 1, false));
        // sConfMd5 at tag 2 is read last, matching its place in writeTo.
        this.setSConfMd5(_is.readString(2, false));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel form is exactly the writeTo bytes stored as one array; flags is ignored.
        ApiReqUtils output_ = new ApiReqUtils();
        this.writeTo(output_);
        out.writeByteArray(output_.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetConfigRsp> CREATOR = new Creator() {
        @Override
        public GetConfigRsp createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            // Decodes the array that writeToParcel stored and fills a default response with
            // readFrom.
            CmsCardCallback input_ = CardViewFactory.fromBytes(buf);
            GetConfigRsp pst = new GetConfigRsp();
            pst.readFrom(input_);
            return pst;
        }

        @Override
        public GetConfigRsp[] newArray(int size) {
            return new GetConfigRsp[size];
        }
    };
}

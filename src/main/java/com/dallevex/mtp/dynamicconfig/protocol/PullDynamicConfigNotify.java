/*
 * Carries a notice made of an int iMaxDelay, two strings sMinVersion and sMaxVersion, and a string
 * list vVersionSkip, and moves it between the object, a tagged ApiReqUtils stream and an Android
 * Parcel. writeTo emits the fields under tags 0 to 3 and readFrom reads them back in that order,
 * so any tag change must be made in both. writeToParcel and CREATOR wrap that same stream as a
 * single byte array.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevex.mtp.torrito.bean.jce.CardViewFactory;

import java.util.ArrayList;
import java.util.Arrays;

import lg.ApiReqUtils;
import lg.CmsCardCallback;
import lg.ErrorNotifier;
import lg.InstalledChecker;
import lg.WupStruct;

public class PullDynamicConfigNotify extends WupStruct implements Cloneable, Parcelable {
    public int iMaxDelay = 0;

    public String sMinVersion = "";

    public String sMaxVersion = "";

    /**
     * Null until set, and a null list writes no tag 3.
     */
    public ArrayList<String> vVersionSkip = null;

    /**
     * Defaults after construction: iMaxDelay 0, both version strings empty, and vVersionSkip null.
     */
    public PullDynamicConfigNotify() {
        this.setIMaxDelay(this.iMaxDelay);
        this.setSMinVersion(this.sMinVersion);
        this.setSMaxVersion(this.sMaxVersion);
        this.setVVersionSkip(this.vVersionSkip);
    }

    /**
     * Shallow copy, so the clone shares the vVersionSkip list.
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
            PullDynamicConfigNotify that = (PullDynamicConfigNotify) o;
            // Compares field by field in declaration order and returns false at the first
            // mismatch; the list comparison decides the rest.
            return !InstalledChecker.equalsInt(this.iMaxDelay, that.iMaxDelay) ? false : (!InstalledChecker.equalsObject(this.sMinVersion, that.sMinVersion) ? false : (!InstalledChecker.equalsObject(this.sMaxVersion, that.sMaxVersion) ? false : InstalledChecker.equalsObject(this.vVersionSkip, that.vVersionSkip)));
        } else {
            return false;
        }
    }

    /**
     * iMaxDelay is added to 629 instead of being hashed, so iMaxDelay 30 contributes 659; the
     * other three fields go through InstalledChecker.hashObject before Arrays.hashCode combines
     * the four ints.
     */
    @Override
    public int hashCode() {
        int hashSeed = InstalledChecker.hashSeed;
        return Arrays.hashCode(new int[]{this.iMaxDelay + 629, InstalledChecker.hashObject(this.sMinVersion), InstalledChecker.hashObject(this.sMaxVersion), InstalledChecker.hashObject(this.vVersionSkip)});
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Hands each field and its name to an ErrorNotifier over _os and _level, in tag order.
        ErrorNotifier _ds = new ErrorNotifier(_os, _level);
        _ds.displayInt(this.iMaxDelay, "iMaxDelay");
        _ds.displayString(this.sMinVersion, "sMinVersion");
        _ds.displayString(this.sMaxVersion, "sMaxVersion");
        _ds.displayCollection(this.vVersionSkip, "vVersionSkip");
    }

    public String className() {
        return "HUYA.PullDynamicConfigNotify";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PullDynamicConfigNotify";
    }

    public int getIMaxDelay() {
        return this.iMaxDelay;
    }

    public void setIMaxDelay(int iMaxDelay) {
        this.iMaxDelay = iMaxDelay;
    }

    public String getSMinVersion() {
        return this.sMinVersion;
    }

    public void setSMinVersion(String sMinVersion) {
        this.sMinVersion = sMinVersion;
    }

    public String getSMaxVersion() {
        return this.sMaxVersion;
    }

    public void setSMaxVersion(String sMaxVersion) {
        this.sMaxVersion = sMaxVersion;
    }

    public ArrayList<String> getVVersionSkip() {
        return this.vVersionSkip;
    }

    public void setVVersionSkip(ArrayList<String> vVersionSkip) {
        this.vVersionSkip = vVersionSkip;
    }

    /**
     * Stores the list by reference, so the caller and this notice share it.
     */
    public PullDynamicConfigNotify(final int iMaxDelay, final String sMinVersion, final String sMaxVersion, final ArrayList<String> vVersionSkip) {
        this.setIMaxDelay(iMaxDelay);
        this.setSMinVersion(sMinVersion);
        this.setSMaxVersion(sMaxVersion);
        this.setVVersionSkip(vVersionSkip);
    }

    @Override
    public void writeTo(ApiReqUtils _os) {
        // iMaxDelay is a primitive and is written under tag 0 on every call, value first and then
        // tag; the fields after it are skipped when null.
        _os.writeInt(this.iMaxDelay, 0);
        if (this.sMinVersion != null) {
            _os.writeString(1, this.sMinVersion);
        }

        if (this.sMaxVersion != null) {
            _os.writeString(2, this.sMaxVersion);
        }

        if (this.vVersionSkip != null) {
            _os.writeCollection(3, this.vVersionSkip);
        }
    }

    /**
     * Static list shared by every instance, created on the first readFrom with one empty string
     * and passed to readValue for tag 3.
     */
    static ArrayList<String> cache_vVersionSkip;

    @Override
    public void readFrom(CmsCardCallback _is) {
        // readInt also receives the current iMaxDelay, which is 0 on the fresh instance CREATOR
        // builds.
        this.setIMaxDelay(_is.readInt(this.iMaxDelay, 0, false));
        this.setSMinVersion(_is.readString(1, false));
        this.setSMaxVersion(_is.readString(2, false));
        if (cache_vVersionSkip == null) {
            cache_vVersionSkip = new ArrayList<>();
            cache_vVersionSkip.add("");
        }

        // readValue returns Object, so the result is cast unchecked to ArrayList<String>.
        this.setVVersionSkip((ArrayList<String>) _is.readValue(cache_vVersionSkip, 3, false));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Serializes through writeTo and writes the bytes as one array, ignoring flags.
        ApiReqUtils output_ = new ApiReqUtils();
        this.writeTo(output_);
        out.writeByteArray(output_.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PullDynamicConfigNotify> CREATOR = new Creator() {
        @Override
        public PullDynamicConfigNotify createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            // Rebuilds a notice from the array that writeToParcel stored, using
            // CardViewFactory.fromBytes and then readFrom on a default instance.
            CmsCardCallback input_ = CardViewFactory.fromBytes(buf);
            PullDynamicConfigNotify pst = new PullDynamicConfigNotify();
            pst.readFrom(input_);
            return pst;
        }

        @Override
        public PullDynamicConfigNotify[] newArray(int size) {
            return new PullDynamicConfigNotify[size];
        }
    };
}

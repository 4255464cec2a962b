/*
 * Wraps a map from string keys to double values so that Gson can write it under the key
 * "ai_headline_tag_detail" and it can be passed as a Parcelable. The map is written with writeMap
 * and read back into a fresh HashMap.
 */
package com.brilatia.aegon.cms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeadlineParam implements Parcelable {
    public static final Parcelable.Creator<HeadlineParam> CREATOR = new Parcelable.Creator<HeadlineParam>() {

        @Override // android.os.Parcelable.Creator
        public HeadlineParam createFromParcel(Parcel parcel) {
            return new HeadlineParam(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public HeadlineParam[] newArray(int size) {
            return new HeadlineParam[size];
        }
    };

    @Expose
    @SerializedName("ai_headline_tag_detail")
    private Map<String, Double> aiHeadlineTagDetail;

    /**
     * Stores the given map itself instead of a copy, so later changes by the caller show through
     * this object.
     */
    public HeadlineParam(HashMap hashMap) {
        this.aiHeadlineTagDetail = hashMap;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeMap handles a null field by writing a null marker, but the Parcel constructor
        // always reads into a new HashMap, so a null map comes back empty.
        parcel.writeMap(this.aiHeadlineTagDetail);
    }

    public HeadlineParam(Parcel parcel) {
        this.aiHeadlineTagDetail = new HashMap();
        // Passing String's class loader works here because the keys are Strings and the values are
        // Doubles, both of which Parcel reads without a custom loader.
        parcel.readMap(this.aiHeadlineTagDetail, String.class.getClassLoader());
    }
}

/*
 * Holds an id, a type and a list of parent ids, with the JSON key "parent" mapped to the field
 * parents. It travels by Gson or Parcel. The Parcel order is id, type, parents, which differs from
 * the field declaration order, so the constructor and writeToParcel must keep that order together.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StarDigest implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("parent")
    private List<String> parents;
    @Expose
    @SerializedName("type")
    private String type;

    public StarDigest() {
    }

    /**
     * Reads id, then type, then the list, matching writeToParcel rather than declaration order. A
     * list written as null comes back as null.
     */
    public StarDigest(Parcel in) {
        id = in.readString();
        type = in.readString();
        parents = in.createStringArrayList();
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Takes an ArrayList, although the field is declared as a List, and stores it by reference.
     */
    public final void setParents(ArrayList<String> parents) {
        this.parents = parents;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public static final Creator<StarDigest> CREATOR = new Creator<StarDigest>() {
        @Override
        public StarDigest createFromParcel(Parcel in) {
            return new StarDigest(in);
        }

        @Override
        public StarDigest[] newArray(int size) {
            return new StarDigest[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(type);
        // Written last, so it must also be read last by the Parcel constructor.
        parcel.writeStringList(parents);
    }
}

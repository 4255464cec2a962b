/*
 * Holds a package name, a display name and a description, filled by Gson through reflection or by
 * the Parcel constructor. There are no setters or getters here. writeToParcel and the constructor
 * use the same field order.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendDigest implements Parcelable {

    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("apk_name")
    private String apkName;
    @Expose
    @SerializedName("desc")
    private String desc;

    public RecommendDigest() {
    }

    /**
     * Reads packageName, then apkName, then desc, the order writeToParcel uses. All three may be
     * null.
     */
    public RecommendDigest(Parcel in) {
        packageName = in.readString();
        apkName = in.readString();
        desc = in.readString();
    }

    public static final Creator<RecommendDigest> CREATOR = new Creator<RecommendDigest>() {
        @Override
        public RecommendDigest createFromParcel(Parcel in) {
            return new RecommendDigest(in);
        }

        @Override
        public RecommendDigest[] newArray(int size) {
            return new RecommendDigest[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Any new field must be appended here and read at the same position in the Parcel
        // constructor.
        parcel.writeString(packageName);
        parcel.writeString(apkName);
        parcel.writeString(desc);
    }
}

package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import vo.ErrorNotifier;
import com.google.gson.annotations.SerializedName;

public class RecommendDigest implements Parcelable {

    @ErrorNotifier
    @SerializedName("package_name")
    private String packageName;
    @ErrorNotifier
    @SerializedName("apk_name")
    private String apkName;
    @ErrorNotifier
    @SerializedName("desc")
    private String desc;

    public RecommendDigest() {
    }

    /**
     * Reads package name, apk name and description in exactly the order writeToParcel writes them.
     * Changing one side without the other swaps the values. Null strings round-trip as null.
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
        parcel.writeString(packageName);
        parcel.writeString(apkName);
        parcel.writeString(desc);
    }
}

/*
 * Holds a comment id and a package name for both Gson and Parcel transport. The JSON keys are
 * snake_case names mapped to the fields by @SerializedName. Values are set through the two setters
 * or read from a Parcel, and the Parcel constructor reads them in the same order writeToParcel
 * writes them.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentSelectionDigest implements Parcelable {

    @Expose
    @SerializedName("comment_id")
    private String commentId;
    @Expose
    @SerializedName("package_name")
    private String packageName;

    public CommentSelectionDigest() {
    }

    /**
     * Reads commentId before packageName, mirroring writeToParcel. Swapping either side would swap
     * the two values.
     */
    public CommentSelectionDigest(Parcel in) {
        commentId = in.readString();
        packageName = in.readString();
    }

    public final void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public static final Creator<CommentSelectionDigest> CREATOR = new Creator<CommentSelectionDigest>() {
        @Override
        public CommentSelectionDigest createFromParcel(Parcel in) {
            return new CommentSelectionDigest(in);
        }

        @Override
        public CommentSelectionDigest[] newArray(int size) {
            return new CommentSelectionDigest[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Defines the Parcel layout that the constructor reads. A null string survives the round
        // trip as null.
        parcel.writeString(commentId);
        parcel.writeString(packageName);
    }
}

/*
 * Holds the child part of a comment request: a CommentDigest, a remove-camera flag and an app
 * package name. Gson maps these to the JSON names on the fields, and the Parcelable methods carry
 * them between Android components.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentChildParam implements Parcelable {
    public static final Creator<CommentChildParam> CREATOR = new Creator<CommentChildParam>() {
        public CommentChildParam createFromParcel(Parcel parcel) {
            return new CommentChildParam(parcel);
        }

        public CommentChildParam[] newArray(int i) {
            return new CommentChildParam[i];
        }
    };
    @Expose
    @SerializedName("app_pack_name")
    private String appPackName;
    @Expose
    @SerializedName("comment_digest")
    private CommentDigest commentDigest;
    @Expose
    @SerializedName("is_remove_camera")
    private boolean isRemoveCamera = false;

    public final int describeContents() {
        return 0;
    }

    public final CommentDigest getCommentDigest() {
        return this.commentDigest;
    }

    public final boolean isRemoveCamera() {
        return this.isRemoveCamera;
    }

    public final void setCommentDigest(CommentDigest commentDigest) {
        this.commentDigest = commentDigest;
    }

    /**
     * Write order is digest, flag byte, package name; the Parcel constructor reads in exactly this
     * order, and the two must change together.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.commentDigest, i);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (this.isRemoveCamera ? 1 : 0));
        parcel.writeString(this.appPackName);
    }

    public CommentChildParam(Parcel parcel) {
        boolean z = false;
        this.commentDigest = (CommentDigest) parcel.readParcelable(CommentDigest.class.getClassLoader());
        // Any nonzero byte reads back as true.
        if (parcel.readByte() != (byte) 0) {
            z = true;
        }
        this.isRemoveCamera = z;
        this.appPackName = parcel.readString();
    }

    public CommentChildParam() {
    }
}

/*
 * Carries the id of a comment to delete, which Gson maps to the JSON name "id" and which is
 * parcelled as a single string.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentDeleteDigest implements Parcelable {
    public static final Creator<CommentDeleteDigest> CREATOR = new Creator<CommentDeleteDigest>() {
        public CommentDeleteDigest createFromParcel(Parcel parcel) {
            return new CommentDeleteDigest(parcel);
        }

        public CommentDeleteDigest[] newArray(int i) {
            return new CommentDeleteDigest[i];
        }
    };
    @Expose
    @SerializedName("id")
    private String id;

    public final int describeContents() {
        return 0;
    }

    public final void setId(String str) {
        this.id = str;
    }

    /**
     * The only value written; the Parcel constructor reads it back, and a null id comes back as
     * null.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
    }

    public CommentDeleteDigest(Parcel parcel) {
        this.id = parcel.readString();
    }

    public CommentDeleteDigest() {
    }
}

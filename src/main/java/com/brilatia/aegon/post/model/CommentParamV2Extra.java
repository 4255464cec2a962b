/*
 * Bundles two invitation id strings that cross component boundaries inside CommentParamV2. No
 * setters or getters are shown, so values arrive only through the Parcel constructor, and the
 * no-argument constructor leaves both null.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentParamV2Extra implements Parcelable {

    private String appInvitId;
    private String topicInvitId;

    public CommentParamV2Extra() {
    }

    /**
     * Reads appInvitId and then topicInvitId, the same order writeToParcel uses. A null string
     * that was written comes back as null.
     */
    public CommentParamV2Extra(Parcel in) {
        appInvitId = in.readString();
        topicInvitId = in.readString();
    }

    public static final Creator<CommentParamV2Extra> CREATOR = new Creator<CommentParamV2Extra>() {
        @Override
        public CommentParamV2Extra createFromParcel(Parcel in) {
            return new CommentParamV2Extra(in);
        }

        @Override
        public CommentParamV2Extra[] newArray(int size) {
            return new CommentParamV2Extra[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appInvitId);
        parcel.writeString(topicInvitId);
    }
}

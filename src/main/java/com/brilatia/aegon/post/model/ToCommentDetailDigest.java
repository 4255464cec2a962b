/*
 * Carries the fields of a comment record, filled from JSON by Gson through the @SerializedName
 * keys and passed between Android components as a Parcelable. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so the two lists must change together or
 * every later value lands in the wrong field. Strings and the toParents array keep null through a
 * round trip, while a null signatures list comes back as an empty list.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ToCommentDetailDigest implements Parcelable {

    @SerializedName("action_type")
    @Expose
    private String actionType;
    @SerializedName("comment_id")
    @Expose
    private String commentId;
    @SerializedName("app_title")
    @Expose
    private String appTitle;
    @SerializedName("app_url")
    @Expose
    private String appUrl;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("comment_user_id")
    @Expose
    private String commentUserId;
    @SerializedName("app_comment_string")
    @Expose
    private String appCommentString;
    @SerializedName("to_parent")
    @Expose
    private String[] toParents;
    @SerializedName("head_c_author_id")
    @Expose
    private String headCommentAuthorUserId;
    @SerializedName("to_comment_id")
    @Expose
    private String toCommentId;
    @SerializedName("comment_total")
    @Expose
    private long commentTotal;
    @SerializedName("focus_total")
    @Expose
    private long focusTotal;
    @SerializedName("is_focus")
    @Expose
    private boolean isFocus;
    /**
     * Defaults to -1 for objects built with the no-arg constructor, which Gson uses when one
     * exists, so JSON without a version_code key leaves -1; the Parcel constructor always
     * overwrites it.
     */
    @SerializedName("version_code")
    @Expose
    private int versionCode = -1;
    @SerializedName("signatures")
    @Expose
    private List<String> signatures;
    @SerializedName("topicName")
    @Expose
    private String topicName;
    @SerializedName("topicId")
    @Expose
    private String topicId;
    @SerializedName("developer_user_id")
    @Expose
    private String developerUserId;

    public ToCommentDetailDigest() {
    }

    /**
     * Each read must match the type and position of the matching write in writeToParcel; for
     * example, swapping the two readLong calls would silently exchange commentTotal and
     * focusTotal.
     */
    public ToCommentDetailDigest(Parcel in) {
        actionType = in.readString();
        commentId = in.readString();
        appTitle = in.readString();
        appUrl = in.readString();
        versionName = in.readString();
        packageName = in.readString();
        commentUserId = in.readString();
        appCommentString = in.readString();
        toParents = in.createStringArray();
        headCommentAuthorUserId = in.readString();
        toCommentId = in.readString();
        commentTotal = in.readLong();
        focusTotal = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // as true.
        isFocus = in.readByte() != 0;
        versionCode = in.readInt();
        // signatures has no initializer, so it is null here and a list is made for readStringList
        // to fill; an empty list written by the other side therefore reads back empty rather than
        // null.
        if (signatures == null) {
            signatures = new ArrayList<>();
        }
        in.readStringList(signatures);
        topicName = in.readString();
        topicId = in.readString();
        developerUserId = in.readString();

    }

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR, so it must keep
     * this name and type.
     */
    public static final Creator<ToCommentDetailDigest> CREATOR = new Creator<ToCommentDetailDigest>() {
        @Override
        public ToCommentDetailDigest createFromParcel(Parcel in) {
            return new ToCommentDetailDigest(in);
        }

        @Override
        public ToCommentDetailDigest[] newArray(int size) {
            return new ToCommentDetailDigest[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionType);
        dest.writeString(commentId);
        dest.writeString(appTitle);
        dest.writeString(appUrl);
        dest.writeString(versionName);
        dest.writeString(packageName);
        dest.writeString(commentUserId);
        dest.writeString(appCommentString);
        dest.writeStringArray(toParents);
        dest.writeString(headCommentAuthorUserId);
        dest.writeString(toCommentId);
        dest.writeLong(commentTotal);
        dest.writeLong(focusTotal);
        dest.writeByte((byte) (isFocus ? 1 : 0));
        dest.writeInt(versionCode);
        // A null list is written as an empty one, because the reading constructor always expects a
        // list at this position.
        dest.writeStringList(signatures == null ? new ArrayList<>() : signatures);
        dest.writeString(topicName);
        dest.writeString(topicId);
        dest.writeString(developerUserId);
    }
}

/*
 * Parcelable options for opening a comment view: the comment being replied to, the comment to
 * scroll to, a developer id, and two flags for own-comment and always-highlight. The
 * three-argument constructor turns highlighting on. The two flag setters can only set their flag
 * to true. The parcel order is toCommentId, isMyComment, locationCommentId, isAlwaysHighlight,
 * developerId, and the constructor and writeToParcel must keep that same order.
 */
package com.brilatia.aegon.person.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评论参数
 */
public class CommentParam implements Parcelable {
    public static final Creator<CommentParam> CREATOR = new Creator<CommentParam>() {
        @Override
        public CommentParam createFromParcel(Parcel in) {
            return new CommentParam(in);
        }

        @Override
        public CommentParam[] newArray(int size) {
            return new CommentParam[size];
        }
    };
    private String toCommentId;

    private boolean isMyComment;

    private boolean isAlwaysHighlight;

    private String locationCommentId;

    private String developerId;

    public CommentParam() {
    }

    public CommentParam(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    /**
     * Unlike the other constructors, this one always turns on highlighting as well.
     */
    public CommentParam(String toCommentId, boolean isMyComment, String locationCommentId) {
        this.toCommentId = toCommentId;
        this.isMyComment = isMyComment;
        this.locationCommentId = locationCommentId;
        isAlwaysHighlight = true;
    }

    public CommentParam(Parcel in) {
        toCommentId = in.readString();
        // Booleans travel as one byte; any non-zero byte reads back as true.
        isMyComment = in.readByte() != 0;
        locationCommentId = in.readString();
        isAlwaysHighlight = in.readByte() != 0;
        developerId = in.readString();
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getLocationCommentId() {
        return locationCommentId;
    }

    public void setLocationCommentId(String locationCommentId) {
        this.locationCommentId = locationCommentId;
    }

    public String getToCommentId() {
        return toCommentId;
    }

    public void setToCommentId(String toCommentId) {
        this.toCommentId = toCommentId;
    }

    public boolean isAlwaysHighlight() {
        return isAlwaysHighlight;
    }

    /**
     * There is no way to clear the flag once it is set.
     */
    public void setAlwaysHighlight() {
        isAlwaysHighlight = true;
    }

    public boolean isMyComment() {
        return isMyComment;
    }

    public void setMyComment() {
        isMyComment = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toCommentId);
        dest.writeByte((byte) (isMyComment ? 1 : 0));
        dest.writeString(locationCommentId);
        dest.writeByte((byte) (isAlwaysHighlight ? 1 : 0));
        dest.writeString(developerId);
    }
}

/*
 * Holds a comment-related log record: comment id, position, an Event, extra info and session id,
 * exposed to Gson under snake_case names. The Parcelable methods copy the five fields in a fixed
 * order, and reset returns the object to its empty state.
 */
package com.brilatia.aegon.logevent.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommendInfo implements Parcelable {
    public static final Creator<CommendInfo> CREATOR = new Creator() {

        public CommendInfo createFromParcel(Parcel parcel) {
            return new CommendInfo(parcel);
        }

        public CommendInfo[] newArray(int size) {
            return new CommendInfo[size];
        }
    };
    @SerializedName("comment_id")
    @Expose
    private long commentId;
    @SerializedName("event")
    @Expose
    private Event event;
    @SerializedName("other_info")
    @Expose
    private OtherInfo otherInfo;
    @SerializedName("position")
    @Expose
    private String position;
    @SerializedName("session_id")
    @Expose
    private String sessionId;

    public CommendInfo() {
    }

    public final int describeContents() {
        return 0;
    }

    public final long getCommentId() {
        return this.commentId;
    }

    /**
     * Zeroes the id and nulls the rest, matching a newly constructed object.
     */
    public final void reset() {
        this.commentId = 0;
        this.position = null;
        this.event = null;
        this.otherInfo = null;
        this.sessionId = null;
    }

    public final void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public final void setEvent(Event event) {
        this.event = event;
    }

    public final void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public final void setPosition(String position) {
        this.position = position;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Field order here is commentId, position, event, sessionId, otherInfo, which differs from
     * declaration order; the Parcel constructor follows it one for one, so any added field must go
     * at the same place in both.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.commentId);
        parcel.writeString(this.position);
        parcel.writeParcelable(this.event, flags);
        parcel.writeString(this.sessionId);
        parcel.writeParcelable(this.otherInfo, flags);
    }

    public CommendInfo(Parcel parcel) {
        // Reads back in writeToParcel's order; nested Parcelables come back null when null was
        // written.
        this.commentId = parcel.readLong();
        this.position = parcel.readString();
        this.event = (Event) parcel.readParcelable(Event.class.getClassLoader());
        this.sessionId = parcel.readString();
        this.otherInfo = (OtherInfo) parcel.readParcelable(Event.class.getClassLoader());
    }
}

/*
 * Stores a comment as a row of the comment_info table through ORMLite; the same object can also be
 * turned into JSON by Gson or passed as a Parcelable. The digest and the comment parameters are
 * kept as JSON strings in their columns. Each getter parses its string into a CommentDigest or
 * CommentParamV2 on first access and caches the result in memory. The share info is kept as
 * protobuf bytes and parsed on every call. Two upload-state strings exist: __uploadState is a
 * column, while uploadState, which starts at WAIT, goes only to JSON and the parcel.
 */
package com.brilatia.aegon.db.table;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.post.model.CommentDigest;
import com.brilatia.aegon.post.model.CommentParamV2;
import com.brilatia.proto.nano.ShareInfoProtos;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "comment_info")
public class CommentInfo implements Parcelable {
    public static final String COLUMN_COMMENT_DIGEST = "comment_digest";
    public static final String COLUMN_COMMENT_HTML = "comment_html";
    public static final String COLUMN_COMMENT_ID = "comment_id";
    public static final String COLUMN_COMMENT_IS_UPLOAD = "comment_upload_state";
    public static final String COLUMN_COMMENT_PARAM = "comment_param";
    public static final String COLUMN_COMMENT_SHARE_INFO = "comment_share_info";
    public static final String COLUMN_CREATE_TIME = "create_time";
    public static final Parcelable.Creator<CommentInfo> CREATOR = new Parcelable.Creator<CommentInfo>() {
        @Override // android.os.Parcelable.Creator
        public CommentInfo createFromParcel(Parcel parcel) {
            return new CommentInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
    public static final String STATE_ISUPLOAD = "is_upload";
    public static final String STATE_NOT_UPLOAD = "not_upload";
    public static final String UPLOAD_STATE_ERROR = "ERROR";
    public static final String UPLOAD_STATE_FINISH = "FINISH";
    public static final String UPLOAD_STATE_PAUSE = "PAUSE";
    public static final String UPLOAD_STATE_START = "START";
    public static final String UPLOAD_STATE_WAIT = "WAIT";
    /**
     * In-memory caches filled by get__commentDigest and getCommentParamV2; they are neither
     * columns nor parcelled, so after loading they are rebuilt from the JSON.
     */
    private CommentDigest commentDigest;
    private CommentParamV2 commentParamV2;

    /**
     * generatedId lets the database assign the id on insert; without useGetSet, ORMLite sets this
     * field directly.
     */
    @DatabaseField(canBeNull = false, columnName = "comment_id", generatedId = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comment_id")
    private int __id;

    /**
     * Holds the digest as JSON; set__commentDigest fills it from an object.
     */
    @DatabaseField(columnName = "comment_digest", useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comment_digest")
    private String __commentDigestJson;

    @DatabaseField(columnName = "comment_param", useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comment_param")
    private String __commentParamJson;

    @DatabaseField(columnName = "comment_share_info", dataType = DataType.BYTE_ARRAY, useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comment_share_info")
    private byte[] __shareInfo;

    @DatabaseField(columnName = "comment_upload_state", useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("comment_upload_state")
    private String __uploadState;

    @DatabaseField(columnName = "create_time", useGetSet = true)
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("create_time")
    private long __createTime;

    /**
     * Has no DatabaseField annotation, so it is not stored in the table; it travels only through
     * Gson and the parcel.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("upload_state")
    private String uploadState = "WAIT";

    public CommentInfo() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public CommentParamV2 getCommentParamV2() {
        // Parses only on the first call that finds JSON present; later calls return the cached
        // object even if set__commentParamJson has since replaced the string. Unlike the digest
        // getter, it still passes an empty string to the parser.
        if (this.__commentParamJson != null && this.commentParamV2 == null) {
            this.commentParamV2 = (CommentParamV2) JsonUtils.fromJsonWithExpose(CommentParamV2.class, this.__commentParamJson);
        }
        return this.commentParamV2;
    }

    public ShareInfoProtos.ShareInfo getShareInfoProtos() {
        byte[] shareInfo = this.__shareInfo;
        // Null or zero-length bytes mean there is no share info, so null is returned without
        // parsing.
        if (shareInfo == null || shareInfo.length <= 0) {
            return null;
        }
        try {
            // Parsed anew on each call, so each caller gets a fresh object; malformed bytes are
            // logged and give null rather than an exception.
            return ShareInfoProtos.ShareInfo.parseFrom(shareInfo);
        } catch (InvalidProtocolBufferNanoException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUploadState() {
        return this.uploadState;
    }

    public CommentDigest get__commentDigest() {
        // TextUtils.isEmpty skips both null and empty JSON. Once parsed, the object is cached, and
        // a later set__commentDigestJson does not refresh it.
        if (!TextUtils.isEmpty(this.__commentDigestJson) && this.commentDigest == null) {
            this.commentDigest = (CommentDigest) JsonUtils.fromJsonWithExpose(CommentDigest.class, this.__commentDigestJson);
        }
        return this.commentDigest;
    }

    public String get__commentDigestJson() {
        return this.__commentDigestJson;
    }

    public String get__commentParamJson() {
        return this.__commentParamJson;
    }

    public long get__createTime() {
        return this.__createTime;
    }

    public int get__id() {
        return this.__id;
    }

    public byte[] get__shareInfo() {
        return this.__shareInfo;
    }

    public String get__uploadState() {
        return this.__uploadState;
    }

    public void setShareInfoProtos(ShareInfoProtos.ShareInfo shareInfo) {
        // Serializes the message to bytes; passing null clears the stored share info.
        if (shareInfo != null) {
            this.__shareInfo = MessageNano.toByteArray(shareInfo);
        } else {
            this.__shareInfo = null;
        }
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public void set__commentDigest(CommentDigest commentDigest) {
        // A null digest leaves the stored JSON unchanged rather than clearing it; the cached
        // digest object is not updated in either case.
        if (commentDigest != null) {
            this.__commentDigestJson = JsonUtils.toJsonWithExpose(commentDigest);
        }
    }

    public void set__commentDigestJson(String commentDigestJson) {
        this.__commentDigestJson = commentDigestJson;
    }

    public void set__commentParam(CommentParamV2 commentParamV2) {
        // Works like set__commentDigest: null is ignored, and the cached parameter object is left
        // as it was.
        if (commentParamV2 != null) {
            this.__commentParamJson = JsonUtils.toJsonWithExpose(commentParamV2);
        }
    }

    public void set__commentParamJson(String commentParamJson) {
        this.__commentParamJson = commentParamJson;
    }

    public void set__createTime(long createTime) {
        this.__createTime = createTime;
    }

    public void set__shareInfo(byte[] shareInfo) {
        this.__shareInfo = shareInfo;
    }

    public void set__uploadState(String uploadState) {
        this.__uploadState = uploadState;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes seven values in a fixed order that the parcel constructor reads back; the cached
        // digest and parameter objects are left out and are rebuilt from the JSON.
        parcel.writeInt(this.__id);
        parcel.writeString(this.__commentDigestJson);
        parcel.writeString(this.__commentParamJson);
        parcel.writeByteArray(this.__shareInfo);
        parcel.writeString(this.__uploadState);
        parcel.writeLong(this.__createTime);
        parcel.writeString(this.uploadState);
    }

    /**
     * Reads in writeToParcel's order; the last read replaces the WAIT default of uploadState with
     * the parcelled value, which may be null.
     */
    public CommentInfo(Parcel parcel) {
        this.__id = parcel.readInt();
        this.__commentDigestJson = parcel.readString();
        this.__commentParamJson = parcel.readString();
        this.__shareInfo = parcel.createByteArray();
        this.__uploadState = parcel.readString();
        this.__createTime = parcel.readLong();
        this.uploadState = parcel.readString();
    }
}

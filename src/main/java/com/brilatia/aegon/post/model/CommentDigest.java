/*
 * Describes a comment or reply to submit: its text, title, type, score, app package and version,
 * category, chain of parent comment ids, replied author's name and image info, and a source code.
 * fromCommentInfo builds a reply digest from a protobuf comment and app detail. Setters fill the
 * remaining fields, and clearParent drops the chain. Gson maps the fields to their JSON names,
 * while the Parcelable methods copy all thirteen fields in one fixed order.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.cms.model.CommentParamImageInfo;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentDigest implements Parcelable {
    public static final Creator<CommentDigest> CREATOR = new Creator<CommentDigest>() {
        public CommentDigest createFromParcel(Parcel parcel) {
            return new CommentDigest(parcel);
        }

        public CommentDigest[] newArray(int i) {
            return new CommentDigest[i];
        }
    };
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("comment_id")
    private String commentId;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("package_name")
    private String packName;
    @Expose
    @SerializedName("parent")
    private List<String> parent;
    @Expose
    @SerializedName("reply_name")
    private String replyName;
    @Expose
    @SerializedName("reply_comment_param_image_info")
    private CommentParamImageInfo replyCommentParamImageInfo;
    @Expose
    @SerializedName("score")
    private float score;
    @Expose
    @SerializedName("source")
    private int source;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("version_code")
    private String versionCode;
    @Expose
    @SerializedName("version_name")
    private String versionName;

    /**
     * Returns an empty digest when commentInfo is null. A null appDetailInfo only leaves the
     * package name empty.
     */
    public static CommentDigest fromCommentInfo(CommentInfoProtos.CommentInfo commentInfo,
            AppDetailInfoProtos.AppDetailInfo appDetailInfo, int source) {
        CommentDigest commentDigest = new CommentDigest();
        if (commentInfo != null) {
            // Long ids become decimal strings, e.g. parent {7, 12} with id 15 gives ["7", "12",
            // "15"].
            long[] parentIds = commentInfo.parent;
            ArrayList<String> parentList = new ArrayList<>();
            for (long parentId : parentIds) {
                parentList.add("" + parentId);
            }
            // The replied comment itself is part of the parent chain
            if (!parentList.contains("" + commentInfo.id)) {
                // An id already in the chain is not added twice, e.g. parent {7, 15} with id 15
                // stays ["7", "15"].
                parentList.add("" + commentInfo.id);
            }
            commentDigest.parent = parentList;
            UserInfoProtos.UserInfo author = commentInfo.author;
            // A comment without an author gives an empty reply name rather than null.
            commentDigest.replyName = author != null ? author.nickName : "";
            // The reply text starts empty and is filled later through setMsg.
            commentDigest.msg = "";
            commentDigest.packName = appDetailInfo != null ? appDetailInfo.packageName : "";
            // The source is stored only when commentInfo is present; otherwise it stays 0.
            commentDigest.source = source;
        }
        return commentDigest;
    }

    public final int describeContents() {
        return 0;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final List<String> getParent() {
        return this.parent;
    }

    public final CommentParamImageInfo getReplyCommentParamImageInfo() {
        return this.replyCommentParamImageInfo;
    }

    public final String getReplyName() {
        return this.replyName;
    }

    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Afterwards writeToParcel writes a null list, and the Parcel constructor reads it back as
     * null.
     */
    public final void clearParent() {
        this.parent = null;
    }

    public final void setReplyCommentParamImageInfo(CommentParamImageInfo commentParamImageInfo) {
        this.replyCommentParamImageInfo = commentParamImageInfo;
    }

    public final void setScore(float f) {
        this.score = f;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The Parcel constructor reads the fields back in exactly this order, so adding or moving a
     * field means changing both methods together.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.commentId);
        parcel.writeString(this.type);
        parcel.writeString(this.title);
        parcel.writeString(this.msg);
        parcel.writeStringList(this.parent);
        parcel.writeString(this.versionName);
        parcel.writeString(this.versionCode);
        parcel.writeFloat(this.score);
        parcel.writeString(this.packName);
        parcel.writeString(this.categoryId);
        parcel.writeString(this.replyName);
        // The image info is nested as its own Parcelable and read back with its class's loader.
        parcel.writeParcelable(this.replyCommentParamImageInfo, i);
        parcel.writeInt(this.source);
    }

    public CommentDigest(Parcel parcel) {
        this.commentId = parcel.readString();
        this.type = parcel.readString();
        this.title = parcel.readString();
        this.msg = parcel.readString();
        // Builds a new list, so a parcelled copy never shares its parent list with the source
        // object.
        this.parent = parcel.createStringArrayList();
        this.versionName = parcel.readString();
        this.versionCode = parcel.readString();
        this.score = parcel.readFloat();
        this.packName = parcel.readString();
        this.categoryId = parcel.readString();
        this.replyName = parcel.readString();
        this.replyCommentParamImageInfo = (CommentParamImageInfo) parcel.readParcelable(CommentParamImageInfo.class.getClassLoader());
        this.source = parcel.readInt();
    }

    public CommentDigest() {
    }
}

/*
 * Holds one image attached to a comment: its path, original pixel size, alt text and type. The
 * object can be built from a picker's LocalMedia, passed between components as a Parcelable,
 * written by Gson under the underscore-prefixed keys, or rendered into an HTML img tag by toHtml.
 * The parcel write order and the parcel constructor's read order must stay the same.
 */
package com.brilatia.aegon.cms.model;

import android.os.Parcel;
import android.os.Parcelable;


import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentParamImageInfo implements Parcelable {

    /**
     * Android uses this creator to rebuild instances and arrays when reading them back from a
     * Parcel.
     */
    public static final Parcelable.Creator<CommentParamImageInfo> CREATOR = new Parcelable.Creator<CommentParamImageInfo>() {
        @Override // android.os.Parcelable.Creator
        public CommentParamImageInfo createFromParcel(Parcel parcel) {
            return new CommentParamImageInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CommentParamImageInfo[] newArray(int size) {
            return new CommentParamImageInfo[size];
        }
    };

    @Expose
    @SerializedName("_alt")
    private String alt;

    @Expose
    @SerializedName("_comment_image_type")
    private String commentImageType;

    @Expose
    @SerializedName("_image_path")
    private String imagePath;

    @Expose
    @SerializedName("_origin_height")
    private int originHeight;

    @Expose
    @SerializedName("_origin_width")
    private int originWidth;

    public CommentParamImageInfo() {
    }

    /**
     * Copies only the path and dimensions, so alt and type stay null until toHtml or a setter
     * fills them.
     */
    public static CommentParamImageInfo fromLocalMedia(LocalMedia localMedia) {
        CommentParamImageInfo commentParamImageInfo = new CommentParamImageInfo();
        commentParamImageInfo.imagePath = localMedia.getAvailablePath();
        commentParamImageInfo.originWidth = localMedia.getWidth();
        commentParamImageInfo.originHeight = localMedia.getHeight();
        return commentParamImageInfo;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final int getOriginHeight() {
        return this.originHeight;
    }

    public final int getOriginWidth() {
        return this.originWidth;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public final void setCommentImageType(String commentImageType) {
        this.commentImageType = commentImageType;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    public final void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    /**
     * Builds a single img tag and, as a side effect, replaces null path, alt and type fields on
     * this object with empty strings. For example, path "a.jpg", 800 by 600 and type "x" produce
     * <img style="display:block;width:25%;height:;" src="a.jpg" alt="" data-width="800"
     * data-height="600" data-type="x"/>.
     */
    public final String toHtml() {
        String imagePath = this.imagePath;
        if (imagePath == null) {
            imagePath = "";
        }
        this.imagePath = imagePath;
        String alt = this.alt;
        if (alt == null) {
            alt = "";
        }
        this.alt = alt;
        String commentImageType = this.commentImageType;
        this.commentImageType = commentImageType != null ? commentImageType : "";
        int originWidth = this.originWidth;
        int originHeight = this.originHeight;
        String imageType = this.commentImageType;
        StringBuilder builder = new StringBuilder("<img style=\"display:block;width:25%;height:;\" src=\"").append(imagePath).append("\" alt=\"").append(alt).append("\" data-width=\"");
        builder.append(originWidth).append("\" data-height=\"").append(originHeight).append("\" data-type=\"");
        return builder.append(imageType).append("\"/>").toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.imagePath);
        parcel.writeInt(this.originWidth);
        parcel.writeInt(this.originHeight);
        parcel.writeString(this.alt);
        parcel.writeString(this.commentImageType);
    }

    /**
     * Reads fields in writeToParcel's exact order; changing one side without the other shifts
     * every later value.
     */
    public CommentParamImageInfo(Parcel parcel) {
        this.imagePath = parcel.readString();
        this.originWidth = parcel.readInt();
        this.originHeight = parcel.readInt();
        this.alt = parcel.readString();
        this.commentImageType = parcel.readString();
    }
}

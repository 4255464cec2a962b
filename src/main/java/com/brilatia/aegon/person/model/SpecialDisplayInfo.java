/*
 * Display data for a topic detail screen that can be serialized to JSON with Gson and passed
 * between components as a Parcelable. fromTopicInfo copies a topic protobuf, taking image URLs
 * from its banner when present, and create fills only the name and id. Each field is marked
 * @Expose with an explicit JSON name, so JSON keys stay fixed even if fields are renamed. Only the
 * font color uses a snake_case key. The Parcel constructor and writeToParcel move the eight fields
 * in the same order, with commentTotal as a long.
 */
package com.brilatia.aegon.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 话题详情 展示信息
 */
public class SpecialDisplayInfo implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("topicId")
    private String topicId;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("createDate")
    private String createDate;
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @Expose
    @SerializedName("originalUrl")
    private String originalUrl;
    @Expose
    @SerializedName("commentTotal")
    private long commentTotal;
    /**
     * The JSON key is "font_color", unlike the camelCase keys of the other fields.
     */
    @Expose
    @SerializedName("font_color")
    private String fontColor;

    public SpecialDisplayInfo() {
    }

    /**
     * Reads name, topicId, description, createDate, thumbnailUrl, originalUrl, commentTotal and
     * fontColor, the same order writeToParcel writes them.
     */
    public SpecialDisplayInfo(Parcel in) {
        name = in.readString();
        topicId = in.readString();
        description = in.readString();
        createDate = in.readString();
        thumbnailUrl = in.readString();
        originalUrl = in.readString();
        commentTotal = in.readLong();
        fontColor = in.readString();
    }

    /**
     * The topic must not be null; its scalar fields are copied as they are.
     */
    public static SpecialDisplayInfo fromTopicInfo(TopicInfoProtos.TopicInfo topicInfo) {
        SpecialDisplayInfo specialInfo = new SpecialDisplayInfo();
        specialInfo.name = topicInfo.name;
        specialInfo.topicId = topicInfo.topicId;
        specialInfo.description = topicInfo.description;
        specialInfo.createDate = topicInfo.createDate;

        BannerImageProtos.BannerImage banner = topicInfo.banner;
        // The banner and each of its images are optional; a missing one leaves that URL null.
        if (banner != null) {
            if (banner.thumbnail != null) {
                specialInfo.thumbnailUrl = banner.thumbnail.url;
            }
            if (banner.original != null) {
                specialInfo.originalUrl = banner.original.url;
            }
        }

        specialInfo.commentTotal = topicInfo.commentTotal;
        specialInfo.fontColor = topicInfo.fontColor;

        return specialInfo;
    }

    /**
     * Only name and topicId are set; the text fields and URLs stay null and commentTotal stays 0.
     */
    public static SpecialDisplayInfo create(String name, String topicId) {
        SpecialDisplayInfo specialInfo = new SpecialDisplayInfo();
        specialInfo.name = name;
        specialInfo.topicId = topicId;
        return specialInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * The URL setters let a caller fill in images after create, which sets none.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(topicId);
        dest.writeString(description);
        dest.writeString(createDate);
        dest.writeString(thumbnailUrl);
        dest.writeString(originalUrl);
        dest.writeLong(commentTotal);
        dest.writeString(fontColor);
    }

    public static final Creator<SpecialDisplayInfo> CREATOR = new Creator<SpecialDisplayInfo>() {
        @Override
        public SpecialDisplayInfo createFromParcel(Parcel in) {
            return new SpecialDisplayInfo(in);
        }

        @Override
        public SpecialDisplayInfo[] newArray(int size) {
            return new SpecialDisplayInfo[size];
        }
    };
}

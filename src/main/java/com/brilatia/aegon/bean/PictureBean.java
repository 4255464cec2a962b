/*
 * Describes one media entry, an image or a video as given by type, with its URLs and video
 * playback settings, and moves it across Android components as a Parcelable.
 */
package com.brilatia.aegon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureBean implements Parcelable {
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;

    public String thumbnailUrl;
    public String originalUrl;
    public int type;
    public String videoId;
    public String subTitleLanguage;
    public String lengthSeconds;
    public String platform;
    public String playUrl;
    /**
     * Defaults to 0 for beans built in code; a parceled copy takes whatever value was written.
     */
    public int startSeconds = 0;
    public String videoLength;
    public boolean isAutoPlayVideo;
    public boolean isFullScreen;
    public boolean isInterveneConfig;
    /**
     * createFromParcel must read fields in the same order and with the same types as writeToParcel
     * writes them; changing one side alone shifts every later field.
     */
    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel in) {
            PictureBean pictureBean = new PictureBean();
            pictureBean.thumbnailUrl = in.readString();
            pictureBean.originalUrl = in.readString();
            pictureBean.type = in.readInt();
            pictureBean.videoId = in.readString();
            pictureBean.subTitleLanguage = in.readString();
            pictureBean.lengthSeconds = in.readString();
            pictureBean.platform = in.readString();
            pictureBean.playUrl = in.readString();
            pictureBean.startSeconds = in.readInt();
            pictureBean.videoLength = in.readString();
            // Each flag is read as one byte, and any non-zero value means true.
            pictureBean.isAutoPlayVideo = in.readByte() != 0;
            pictureBean.isFullScreen = in.readByte() != 0;
            pictureBean.isInterveneConfig = in.readByte() != 0;
            return pictureBean;
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };

    public PictureBean() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.originalUrl);
        dest.writeInt(this.type);
        dest.writeString(this.videoId);
        dest.writeString(this.subTitleLanguage);
        dest.writeString(this.lengthSeconds);
        dest.writeString(this.platform);
        dest.writeString(this.playUrl);
        dest.writeInt(this.startSeconds);
        dest.writeString(this.videoLength);
        // Booleans are written as one byte each, 1 for true and 0 for false, matching the reads in
        // CREATOR.
        dest.writeByte(this.isAutoPlayVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFullScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInterveneConfig ? (byte) 1 : (byte) 0);
    }
}

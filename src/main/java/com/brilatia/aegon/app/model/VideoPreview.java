/*
 * Holds a video's URL and its thumbnail image URL, filled by Gson from the "url" and "img" keys
 * and carried across Android components as a Parcelable.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoPreview implements Parcelable {
    public static final Creator<VideoPreview> CREATOR =
            new Creator<VideoPreview>() {
                @Override
                public VideoPreview createFromParcel(Parcel source) {
                    VideoPreview videoPreview = new VideoPreview();
                    videoPreview.videoUrl = source.readString();
                    videoPreview.thumbnailUrl = source.readString();
                    return videoPreview;
                }

                @Override
                public VideoPreview[] newArray(int size) {
                    return new VideoPreview[size];
                }
            };
    @SerializedName("url")
    @Expose
    public String videoUrl;
    @SerializedName("img")
    @Expose
    public String thumbnailUrl;

    public VideoPreview() {
    }

    public VideoPreview(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order is video URL, then thumbnail URL, which createFromParcel relies on; a null
        // string round-trips as null.
        parcel.writeString(videoUrl);
        parcel.writeString(thumbnailUrl);
    }
}

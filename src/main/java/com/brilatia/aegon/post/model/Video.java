/*
 * Holds a single link string, filled from the JSON key "link" by Gson or by setLink, and carried
 * between Android components as a Parcelable whose whole payload is that one string.
 */
package com.brilatia.aegon.post.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Video implements Parcelable {

    @SerializedName("link")
    @Expose
    private String link;

    public Video() {
    }

    /**
     * Reads the one string writeToParcel writes; a null link comes back as null.
     */
    public Video(Parcel in) {
        link = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(link);
    }

    public final void setLink(String link) {
        this.link = link;
    }
}

/*
 * Holds the original and thumbnail image URLs of one screenshot, filled by Gson from the
 * "original" and "thumbnail" keys and passed between Android components as a Parcelable.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Screenshot implements Parcelable {

    public static final Parcelable.Creator<Screenshot> CREATOR =
            new Parcelable.Creator<Screenshot>() {
                @Override
                public Screenshot createFromParcel(Parcel source) {
                    Screenshot screenshot = new Screenshot();
                    screenshot.originalUrl = source.readString();
                    screenshot.thumbnailUrl = source.readString();
                    return screenshot;
                }

                @Override
                public Screenshot[] newArray(int size) {
                    return new Screenshot[size];
                }
            };
    @SerializedName("original")
    @Expose
    public String originalUrl;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnailUrl;

    public Screenshot() {
    }

    public Screenshot(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Write order is original URL, then thumbnail URL, which createFromParcel relies on; a
        // null string round-trips as null.
        dest.writeString(this.originalUrl);
        dest.writeString(this.thumbnailUrl);
    }
}

/*
 * Holds one developer link, read from the JSON keys name and href into title and url, and
 * parcelled as two strings.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeveloperLink implements Parcelable {
    @Expose
    @SerializedName("name")
    public String title;
    @Expose
    @SerializedName("href")
    public String url;

    public DeveloperLink() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes title before url; createFromParcel reads them in that order.
     */
    @Override
    public final void writeToParcel(Parcel out, int i) {
        out.writeString(this.title);
        out.writeString(this.url);
    }

    // The argument is ignored.
    public DeveloperLink(int i) {
    }

    public static final Creator<DeveloperLink> CREATOR = new Creator<DeveloperLink>() {
        // Builds through the no-arg constructor and then assigns the two strings, so either may be
        // null if null was written.
        public DeveloperLink createFromParcel(Parcel parcel) {
            DeveloperLink link = new DeveloperLink();
            link.title = parcel.readString();
            link.url = parcel.readString();
            return link;
        }

        public DeveloperLink[] newArray(int length) {
            return new DeveloperLink[length];
        }
    };
}

/*
 * Holds one download-history record that travels two ways: Gson reads and writes its @Expose
 * fields under snake_case JSON keys, and Android's Parcel carries it between components. Each
 * class writes its fields to a parcel in one fixed order. Its parcel constructor or CREATOR reads
 * them back in that same order, so the write list and the read list must always change together.
 * The nested UserData type carries a package name, a list of signature strings and a version code
 * in the same way.
 */
package com.brilatia.aegon.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DownloadHistory implements Parcelable {
    /**
     * Gson uses a no-arg constructor when one exists, so any key missing from the JSON leaves its
     * field null.
     */
    public DownloadHistory(){
    }

    public static final Creator<DownloadHistory> CREATOR = new Creator<DownloadHistory>() {
        public DownloadHistory createFromParcel(Parcel source) {
            return new DownloadHistory(source);
        }

        public DownloadHistory[] newArray(int size) {
            return new DownloadHistory[size];
        }
    };
    @Expose
    @SerializedName("asset")
    private Asset asset;

    public DownloadHistory(Parcel in) {
        // The class loader lets the parcel find the Asset type's CREATOR; each read here mirrors
        // one write in writeToParcel, in the same position.
        asset = (Asset) in.readParcelable(Asset.class.getClassLoader());
        simpleDisplayInfo = in.readParcelable(SimpleDisplayInfo.class.getClassLoader());
        completeAction = in.readString();
        userData = in.readString();
        downloadFilePath = in.readString();
        installDate = in.readLong();
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(asset, flags);
        dest.writeParcelable(simpleDisplayInfo, flags);
        dest.writeString(completeAction);
        dest.writeString(userData);
        dest.writeString(downloadFilePath);
        dest.writeLong(installDate);
    }

    @Expose
    @SerializedName("simple_displayInfo")
    private SimpleDisplayInfo simpleDisplayInfo;

    @Expose
    @SerializedName("complete_action")
    private String completeAction;

    @Expose
    @SerializedName("user_data")
    private String userData;

    @Expose
    @SerializedName("download_file_path")
    private String downloadFilePath;

    @Expose
    @SerializedName("install_date")
    private Long installDate;

    public static class UserData implements Parcelable {
        public static final Creator<UserData> CREATOR = new Creator<UserData>() {
            public UserData createFromParcel(Parcel source) {
                // Reads run in writeToParcel's order; createStringArrayList pairs with
                // writeStringList and gives back null when a null list was written.
                UserData obj = new UserData();
                obj.packageName = source.readString();
                obj.signatures = source.createStringArrayList();
                obj.versionCode = source.readInt();
                return obj;
            }

            public UserData[] newArray(int size) {
                return new UserData[size];
            }
        };
        @Expose
        @SerializedName("package_name")
        public String packageName;
        @Expose
        @SerializedName("signatures")
        public List<String> signatures;

        @Expose
        @SerializedName("version_code")
        public int versionCode;

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.packageName);
            dest.writeStringList(this.signatures);
            dest.writeInt(this.versionCode);
        }
    }
}

/*
 * Describes one tag with an id, name, type and two flags, built from JSON through Gson, from a
 * TagDetailInfo proto through fromDetailInfo, or from a Parcel through CREATOR. The nested
 * comparator sorts TagDetailInfo protos rather than AppTag objects.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brilatia.proto.nano.TagDetailInfoProtos;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class AppTag implements Parcelable {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("isUserUse")
    public boolean isUserUse;
    @Expose
    @SerializedName("isAppTag")
    public boolean isAppTag;

    public AppTag() {
    }

    // The argument is ignored.
    public AppTag(int i) {
    }

    private AppTag(String id, String name, String type, boolean isUserUse, boolean isAppTag) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.isUserUse = isUserUse;
        this.isAppTag = isAppTag;
    }

    /**
     * Copies the five proto fields one to one, without checks or defaults.
     */
    public static AppTag fromDetailInfo(TagDetailInfoProtos.TagDetailInfo info) {
        return new AppTag(info.id, info.name, info.type, info.isUserUse, info.isAppTag);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes id, name and type, then the two flags as bytes 1 or 0; CREATOR must read them back in
     * this order.
     */
    @Override
    public final void writeToParcel(Parcel out, int i) {
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.type);
        out.writeByte((byte) (this.isUserUse ? 1 : 0));
        out.writeByte((byte) (this.isAppTag ? 1 : 0));
    }

    public static final Creator<AppTag> CREATOR = new Creator<AppTag>() {
        public AppTag createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the five reads run in the order
            // writeToParcel wrote them; reordering the constructor parameters or these calls would
            // swap values.
            return new AppTag(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readByte() != 0, parcel.readByte() != 0);
        }

        public AppTag[] newArray(int length) {
            return new AppTag[length];
        }
    };

    /**
     * Orders tags with isUserUse first. Example: o1 user-used and o2 not gives -1; the reverse
     * gives 1; every other pair gives 0.
     */
    public static final class UserUseComparator implements Comparator<TagDetailInfoProtos.TagDetailInfo> {

        @Override
        public int compare(TagDetailInfoProtos.TagDetailInfo o1, TagDetailInfoProtos.TagDetailInfo o2) {
            // User-used tags rank -1 and others 0, so they sort first; a stable sort such as
            // Collections.sort keeps the original order within each group.
            int rank1 = o1.isUserUse ? -1 : 0;
            int rank2 = o2.isUserUse ? -1 : 0;
            return rank1 < rank2 ? -1 : (rank1 > rank2 ? 1 : 0);
        }
    }
}

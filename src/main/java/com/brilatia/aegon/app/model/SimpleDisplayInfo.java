/*
 * Carries an app's display data between screens and tasks. It is written to a Parcel and read back
 * field by field in one fixed order, and the annotated fields map to JSON keys for Gson. The
 * static factories all go through create, which stamps sortOrder with the creation time;
 * fromAppDetailInfo also fills the version fields. The two CMS items travel through the Parcel as
 * serialized proto bytes. Most other members are plain accessors, and several of them read the
 * same field under another name.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The little that a screen needs to show an app before its detail is loaded (title, icon,
 * package) and where the detail page should open; a download task keeps one for its list rows
 * and notifications.
 */
public class SimpleDisplayInfo implements Parcelable {

    /**
     * Android needs this public static CREATOR to rebuild the object; it hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<SimpleDisplayInfo> CREATOR = new Creator<SimpleDisplayInfo>() {
        @Override
        public SimpleDisplayInfo createFromParcel(Parcel in) {
            return new SimpleDisplayInfo(in);
        }

        @Override
        public SimpleDisplayInfo[] newArray(int size) {
            return new SimpleDisplayInfo[size];
        }
    };

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("icon_url")
    public String iconUrl;
    @Expose
    @SerializedName("package_name")
    public String packageName;
    /**
     * Kept as text. fromAppDetailInfo stores the numeric code in decimal, so 120 becomes "120".
     */
    @Expose
    @SerializedName("version_code")
    public String versionCode;
    @Expose
    @SerializedName("version_name")
    public String versionName;
    @Expose
    @SerializedName("version_id")
    public String versionId;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("native_code")
    public String[] nativeCode;
    @Expose
    @SerializedName("icon_text")
    public String iconText;
    @Expose
    @SerializedName("font_color")
    public String fontColor;
    @Expose
    @SerializedName("display_type")
    public int displayType;
    /**
     * This is -1 until set, and Gson leaves it at -1 when the key is absent, because the class has
     * a no-arg constructor.
     */
    @Expose
    @SerializedName("open_position")
    public int openPosition = -1;
    @Expose
    @SerializedName("tab_index")
    public int tabIndex = -1;
    @Expose
    @SerializedName("sort_order")
    public long sortOrder;
    @Expose
    @SerializedName("from_local_file")
    public boolean fromLocalFile;
    @Expose
    @SerializedName("source_tag")
    public String sourceTag;
    @Expose
    @SerializedName("description")
    public String description;
    /** The recommending CMS item (with its comment) that opened the detail page. */
    public com.brilatia.proto.nano.CmsResponseProtos.CmsItemList commentRecommend;
    /** 1: install without the signature/version check, 2: normal install. */
    @Expose
    @SerializedName("version_type")
    public int versionType;
    @Expose
    @SerializedName("jump_url")
    public String jumpUrl;
    /** The CMS item (with its open config) the download was started from. */
    public com.brilatia.proto.nano.CmsResponseProtos.CmsItemList cmsItemList;

    public SimpleDisplayInfo() {
    }

    /**
     * Every read must come in the same order and with the same kind as its write in writeToParcel.
     * A field added to one method and not the other shifts all later reads.
     */
    protected SimpleDisplayInfo(Parcel in) {
        title = in.readString();
        iconUrl = in.readString();
        packageName = in.readString();
        versionCode = in.readString();
        versionName = in.readString();
        versionId = in.readString();
        type = in.readString();
        // An array written as null by writeStringArray reads back as null, not as an empty array.
        nativeCode = in.createStringArray();
        iconText = in.readString();
        fontColor = in.readString();
        displayType = in.readInt();
        openPosition = in.readInt();
        tabIndex = in.readInt();
        sortOrder = in.readLong();
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads as true.
        fromLocalFile = in.readByte() != 0;
        sourceTag = in.readString();
        description = in.readString();
        // This read sits between description and versionType, which matches where writeToParcel
        // writes commentRecommend.
        commentRecommend = readItemList(in);
        versionType = in.readInt();
        jumpUrl = in.readString();
        cmsItemList = readItemList(in);
    }

    /** A CMS item written by {@link #writeItemList}; null when none was written or it can't be read. */
    private static com.brilatia.proto.nano.CmsResponseProtos.CmsItemList readItemList(Parcel in) {
        // A null array written by writeItemList comes back as null here, so an absent item stays
        // absent.
        byte[] bytes = in.createByteArray();
        if (bytes == null) {
            return null;
        }
        try {
            return com.brilatia.proto.nano.CmsResponseProtos.CmsItemList.parseFrom(bytes);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * A null item is written as a null byte array, and any other item as its serialized proto
     * bytes. These are the two cases readItemList tells apart.
     */
    private static void writeItemList(Parcel dest, com.brilatia.proto.nano.CmsResponseProtos.CmsItemList item) {
        dest.writeByteArray(item == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(item));
    }

    /**
     * The order here sets the order of the Parcel constructor, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(iconUrl);
        dest.writeString(packageName);
        dest.writeString(versionCode);
        dest.writeString(versionName);
        dest.writeString(versionId);
        dest.writeString(type);
        dest.writeStringArray(nativeCode);
        dest.writeString(iconText);
        dest.writeString(fontColor);
        dest.writeInt(displayType);
        dest.writeInt(openPosition);
        dest.writeInt(tabIndex);
        dest.writeLong(sortOrder);
        dest.writeByte((byte) (fromLocalFile ? 1 : 0));
        dest.writeString(sourceTag);
        dest.writeString(description);
        writeItemList(dest, commentRecommend);
        dest.writeInt(versionType);
        dest.writeString(jumpUrl);
        writeItemList(dest, cmsItemList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Only the title, icon and package are set here; openPosition and tabIndex stay at -1. For
     * example, an object created at time T has sortOrder T in milliseconds.
     */
    public static SimpleDisplayInfo create(String title, String iconUrl, String packageName) {
        SimpleDisplayInfo info = new SimpleDisplayInfo();
        info.title = title;
        info.iconUrl = iconUrl;
        info.packageName = packageName;
        info.sortOrder = System.currentTimeMillis();
        return info;
    }

    /**
     * Same as create, under the other factory name.
     */
    public static SimpleDisplayInfo newInstance(String title, String iconUrl, String packageName) {
        return create(title, iconUrl, packageName);
    }

    /**
     * Only the package name is known, so the title and icon stay null.
     */
    public static SimpleDisplayInfo newInstance(String packageName) {
        return create(null, null, packageName);
    }

    public static SimpleDisplayInfo fromPackageName(String packageName) {
        return newInstance(packageName);
    }

    /** What an app detail shows first: label, icon, package and version. */
    public static SimpleDisplayInfo fromAppDetailInfo(com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo detail) {
        if (detail == null) {
            return null;
        }
        String icon = detail.iconUrl;
        // Falls back to the original icon image only when iconUrl is null or empty. For example,
        // with iconUrl "" and icon.original.url set, the icon becomes that url; if icon or
        // original is null, the empty value stays.
        if ((icon == null || icon.isEmpty()) && detail.icon != null && detail.icon.original != null) {
            icon = detail.icon.original.url;
        }
        // The label wins unless it is null or empty. A label of "" falls back to detail.title.
        String title = detail.label != null && !detail.label.isEmpty() ? detail.label : detail.title;
        SimpleDisplayInfo info = create(title, icon, detail.packageName);
        info.versionCode = String.valueOf(detail.versionCode);
        info.versionName = detail.versionName;
        info.versionId = detail.versionId;
        // The detail's array itself is stored, so changes to it show through in both objects.
        info.nativeCode = detail.nativeCode;
        return info;
    }

    /**
     * Same as fromAppDetailInfo, so a null detail also gives null.
     */
    public static SimpleDisplayInfo newInstance(com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo detail) {
        return fromAppDetailInfo(detail);
    }

    /** Marks an entry built from an APK file on the device rather than from the store. */
    public void markFromLocalFile() {
        fromLocalFile = true;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same title field as getTitle and getDisplayName.
     */
    public String getName() {
        return title;
    }

    public String getDisplayName() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the same field as getPackageName.
     */
    public String getPackName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setCmsItemList(com.brilatia.proto.nano.CmsResponseProtos.CmsItemList cmsItemList) {
        this.cmsItemList = cmsItemList;
    }

    public String getType() {
        return type;
    }

    public String[] getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String[] nativeCode) {
        this.nativeCode = nativeCode;
    }

    public String getIconText() {
        return iconText;
    }

    /**
     * True only when iconText has at least one character; null and "" both give false.
     */
    public boolean isShowTextIcon() {
        return iconText != null && !iconText.isEmpty();
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Stays -1 unless it was set or read from JSON or a Parcel.
     */
    public int getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public long getSortOrder() {
        return sortOrder;
    }
}

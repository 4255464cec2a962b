/*
 * Holds one app's store listing, filled from JSON by Gson through the @SerializedName keys and
 * passed between Android components as a Parcelable. Parcelling is split between writeToParcel and
 * the Parcel constructor, which must handle the same fields in the same order with the same types;
 * a field added to one must be added at the same spot in the other. Identity ignores almost all of
 * this data: equals and hashCode compare only the AppDigest built from packageName, signatures and
 * versionCode.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppDetail implements Parcelable {
    public static final String ASSET_USABILITY_USABLE = "USABLE";
    public static final String ASSET_USABILITY_REFERENCED = "REFERENCED";
    public static final String ASSET_USABILITY_INCOMPATIBLE = "INCOMPATIBLE";

    /**
     * Android looks up this public static field by name to rebuild instances; createFromParcel
     * defers to the Parcel constructor, and newArray only allocates an empty typed array of the
     * requested size.
     */
    public static final Creator<AppDetail> CREATOR = new Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };

    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("icon")
    public String iconUrl;
    @Expose
    @SerializedName("version_name")
    public String versionName;
    /**
     * Numeric fields that start at -1 keep that value when the JSON lacks their key, because Gson
     * creates the object through the public no-arg constructor, which runs these initializers.
     */
    @Expose
    @SerializedName("version_code")
    public int versionCode = -1;
    @Expose
    @SerializedName("package_name")
    public String packageName;
    /**
     * Passed as is to AppDigest.create by equals and hashCode, so changing it changes the object's
     * identity.
     */
    @Expose
    @SerializedName("sign")
    public List<String> signatures;
    @Expose
    @SerializedName("sdk_version")
    public int minSdkVersion = -1;
    @Expose
    @SerializedName("target_sdk_version")
    public int targetSdkVersion = -1;
    @Expose
    @SerializedName("max_sdk_version")
    public int maxSdkVersion = -1;
    @Expose
    @SerializedName("permissions")
    public List<String> permissions;
    @Expose
    @SerializedName("native_code")
    public List<String> nativeCodes;
    @Expose
    @SerializedName("uses_feature")
    public List<String> usesFeatures;
    @Expose
    @SerializedName("uses_library")
    public List<String> usesLibraries;
    @Expose
    @SerializedName("uses_gl_es")
    public String usesGlEs;
    @Expose
    @SerializedName("supports_gl_texture")
    public List<String> supportsGlTextures;
    @Expose
    @SerializedName("supports_screens")
    public List<String> supportsScreens;
    @Expose
    @SerializedName("densities")
    public List<String> supportsScreenDensities;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("banner_url")
    public String bannerUrl;
    @Expose
    @SerializedName("screenshots")
    public List<Screenshot> screenshots;
    @Expose
    @SerializedName("video_previews")
    public List<VideoPreview> videoPreviews;
    @Expose
    @SerializedName("language")
    public List<String> languages;
    @Expose
    @SerializedName("content_rating")
    public List<String> contentRatings;
    /**
     * Read from JSON as a float; like the counts below it, it stays -1 if the key is absent.
     */
    @Expose
    @SerializedName("review_stars")
    public float rating = -1;
    @Expose
    @SerializedName("review_count")
    public int ratingCount = -1;
    @Expose
    @SerializedName("download_count")
    public int downloadCount = -1;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("in_app_products")
    public boolean inAppProducts;
    /**
     * A long, so it is written and read with writeLong and readLong; switching either side to an
     * int would shift every field after it.
     */
    @Expose
    @SerializedName("installation_size")
    public long installationSize = -1;
    @Expose
    @SerializedName("create_date")
    public String createDate;
    @Expose
    @SerializedName("update_date")
    public String updateDate;
    @Expose
    @SerializedName("description_short")
    public String shortDescription;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("whatsnew")
    public String whatsnew;
    @Expose
    @SerializedName("category")
    public String categoryId;
    @Expose
    @SerializedName("category_name")
    public String categoryName;
    @Expose
    @SerializedName("developer_id")
    public String developerId;
    @Expose
    @SerializedName("developer")
    public String developerName;
    @Expose
    @SerializedName("developer_link")
    public List<DeveloperLink> developerLinks;
    @Expose
    @SerializedName("source_id")
    public String sourceId;
    @Expose
    @SerializedName("source_name")
    public String sourceName;
    /**
     * Of type Asset, which is parcelled with writeParcelable, so a null value is written and read
     * back as null.
     */
    @Expose
    @SerializedName("asset")
    private Asset asset;
    @Expose
    @SerializedName("optional_asset")
    private Asset optionalAsset;
    @Expose
    @SerializedName("asset_usability")
    private String assetUsability;
    /**
     * Unlike the -1 fields above, these comment fields have no initializer, so they are 0 or false
     * when the JSON omits them.
     */
    @Expose
    @SerializedName("comment_score_stars")
    public float commentScoreStars;
    @Expose
    @SerializedName("comment_score_total")
    public int commentScoreTotal;
    @Expose
    @SerializedName("comment_total")
    public int commentTotal;
    @Expose
    @SerializedName("is_show_comment_score")
    public boolean isShowCommentScore;
    @Expose
    @SerializedName("comment_score_1")
    public int commentScore1;
    @Expose
    @SerializedName("comment_score_2")
    public int commentScore2;
    @Expose
    @SerializedName("comment_score_3")
    public int commentScore3;
    @Expose
    @SerializedName("comment_score_4")
    public int commentScore4;
    @Expose
    @SerializedName("comment_score_5")
    public int commentScore5;

    /**
     * 0 tells Android the flattened object carries no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares two AppDetail objects only by packageName, signatures and versionCode, so two
     * listings of the same package and version with different labels or prices are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof AppDetail) {
            AppDetail o = (AppDetail) obj;
            AppDigest digest1 = AppDigest.create(this.packageName, this.signatures, this.versionCode, null);
            AppDigest digest2 = AppDigest.create(o.packageName, o.signatures, o.versionCode, null);
            return digest1.equals(digest2);
        } else {
            // Anything that is not an AppDetail, including null, goes to Object.equals, which
            // compares references and so returns false here.
            return super.equals(obj);
        }
    }

    /**
     * Built from the same AppDigest inputs as equals, so equal objects get equal hashes and the
     * class can key a HashMap or HashSet.
     */
    @Override
    public final int hashCode() {
        return AppDigest.create(this.packageName, this.signatures, this.versionCode, null).hashCode();
    }

    /**
     * Example: label "Maps", packageName "com.example.maps" and versionCode 12 give "Maps -
     * com.example.maps [12]"; a null label prints as "null".
     */
    @Override
    public final String toString() {
        return this.label + " - " + this.packageName + " [" + this.versionCode + "]";
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor replays; flags is ignored, and
     * nested Asset values are written with flags 0.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.iconUrl);
        dest.writeString(this.versionName);
        dest.writeInt(this.versionCode);
        dest.writeString(this.packageName);
        dest.writeStringList(this.signatures);
        dest.writeInt(this.minSdkVersion);
        dest.writeInt(this.targetSdkVersion);
        dest.writeInt(this.maxSdkVersion);
        dest.writeStringList(this.permissions);
        dest.writeStringList(this.nativeCodes);
        dest.writeStringList(this.usesFeatures);
        dest.writeStringList(this.usesLibraries);
        dest.writeString(this.usesGlEs);
        dest.writeStringList(this.supportsGlTextures);
        dest.writeStringList(this.supportsScreens);
        dest.writeStringList(this.supportsScreenDensities);
        dest.writeString(this.title);
        dest.writeString(this.bannerUrl);
        // writeTypedList stores only each element's data, not its class, so the reader must name
        // Screenshot.CREATOR and VideoPreview.CREATOR in this same order.
        dest.writeTypedList(this.screenshots);
        dest.writeTypedList(this.videoPreviews);
        dest.writeStringList(this.languages);
        dest.writeStringList(this.contentRatings);
        dest.writeFloat(this.rating);
        dest.writeInt(this.ratingCount);
        dest.writeInt(this.downloadCount);
        dest.writeString(this.price);
        // No boolean writer is used here, so the flag becomes byte 1 or 0 and is decoded with != 0
        // on reading.
        dest.writeByte((byte) (this.inAppProducts ? 1 : 0));
        dest.writeLong(this.installationSize);
        dest.writeString(this.createDate);
        dest.writeString(this.updateDate);
        dest.writeString(this.shortDescription);
        dest.writeString(this.description);
        dest.writeString(this.whatsnew);
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.developerId);
        dest.writeString(this.developerName);
        dest.writeTypedList(this.developerLinks);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceName);
        dest.writeParcelable(this.asset, 0);
        dest.writeParcelable(this.optionalAsset, 0);
        dest.writeString(this.assetUsability);
        dest.writeFloat(this.commentScoreStars);
        dest.writeInt(this.commentScoreTotal);
        dest.writeInt(this.commentTotal);
        dest.writeByte((byte) (this.isShowCommentScore ? 1 : 0));
        dest.writeInt(this.commentScore1);
        dest.writeInt(this.commentScore2);
        dest.writeInt(this.commentScore3);
        dest.writeInt(this.commentScore4);
        dest.writeInt(this.commentScore5);
    }

    /**
     * Gson builds instances through this constructor, which leaves the -1 defaults in place.
     */
    public AppDetail() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel; since a Parcel stores no field
     * names, reading in any other order would put values in the wrong fields or misread the data.
     */
    public AppDetail(Parcel in) {
        this.label = in.readString();
        this.iconUrl = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readInt();
        this.packageName = in.readString();
        // Each list is created empty before reading because readStringList and readTypedList fill
        // a list given to them rather than returning one, so list fields are never null after this
        // constructor.
        this.signatures = new ArrayList<>();
        in.readStringList(this.signatures);
        this.minSdkVersion = in.readInt();
        this.targetSdkVersion = in.readInt();
        this.maxSdkVersion = in.readInt();
        this.permissions = new ArrayList<>();
        in.readStringList(this.permissions);
        this.nativeCodes = new ArrayList<>();
        in.readStringList(this.nativeCodes);
        this.usesFeatures = new ArrayList<>();
        in.readStringList(this.usesFeatures);
        this.usesLibraries = new ArrayList<>();
        in.readStringList(this.usesLibraries);
        this.usesGlEs = in.readString();
        this.supportsGlTextures = new ArrayList<>();
        in.readStringList(this.supportsGlTextures);
        this.supportsScreens = new ArrayList<>();
        in.readStringList(this.supportsScreens);
        this.supportsScreenDensities = new ArrayList<>();
        in.readStringList(this.supportsScreenDensities);
        this.title = in.readString();
        this.bannerUrl = in.readString();
        this.screenshots = new ArrayList<>();
        in.readTypedList(this.screenshots, Screenshot.CREATOR);
        this.videoPreviews = new ArrayList<>();
        in.readTypedList(this.videoPreviews, VideoPreview.CREATOR);
        this.languages = new ArrayList<>();
        in.readStringList(this.languages);
        this.contentRatings = new ArrayList<>();
        in.readStringList(this.contentRatings);
        this.rating = in.readFloat();
        this.ratingCount = in.readInt();
        this.downloadCount = in.readInt();
        this.price = in.readString();
        this.inAppProducts = in.readByte() != 0;
        this.installationSize = in.readLong();
        this.createDate = in.readString();
        this.updateDate = in.readString();
        this.shortDescription = in.readString();
        this.description = in.readString();
        this.whatsnew = in.readString();
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.developerId = in.readString();
        this.developerName = in.readString();
        this.developerLinks = new ArrayList<>();
        in.readTypedList(this.developerLinks, DeveloperLink.CREATOR);
        this.sourceId = in.readString();
        this.sourceName = in.readString();
        // Uses the class loader of Asset so readParcelable can load the class whose name
        // writeParcelable stored; returns null when null was written.
        this.asset = in.readParcelable(Asset.class.getClassLoader());
        this.optionalAsset = in.readParcelable(Asset.class.getClassLoader());
        this.assetUsability = in.readString();
        this.commentScoreStars = in.readFloat();
        this.commentScoreTotal = in.readInt();
        this.commentTotal = in.readInt();
        this.isShowCommentScore = in.readByte() != 0;
        this.commentScore1 = in.readInt();
        this.commentScore2 = in.readInt();
        this.commentScore3 = in.readInt();
        this.commentScore4 = in.readInt();
        // Last value written, so it must stay the last value read.
        this.commentScore5 = in.readInt();
    }
}

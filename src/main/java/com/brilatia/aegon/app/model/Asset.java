/*
 * Describes one downloadable file and keeps its url fields consistent. The factory methods set the
 * raw fields, then run prepare to fill url and urls from each other and normalize to trim,
 * de-duplicate and upper-case; the url getters call prepare again on each read. The same fields
 * are written to and read from a Parcel in one fixed order, and equality and hashing both go
 * through getAssetKey.
 */
package com.brilatia.aegon.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * A downloadable file of the store: its name, type (APK, XAPK, APKS...), size, the urls it can
 * be fetched from and its hash. Download tasks are keyed by its asset key.
 */
public class Asset implements Parcelable {

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("size")
    public long size;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("urls")
    public String[] urls;
    @Expose
    @SerializedName("sha1")
    public String sha1;
    @Expose
    @SerializedName("file_sha256")
    public String fileSha256;
    @Expose
    @SerializedName("cp_type")
    public String cpType;
    @Expose
    @SerializedName("cp_url")
    public String cpUrl;

    public Asset() {
    }

    /**
     * Reads must stay in the same order and types as writeToParcel; adding a field means adding it
     * at the same position in both.
     */
    protected Asset(Parcel in) {
        name = in.readString();
        type = in.readString();
        size = in.readLong();
        url = in.readString();
        urls = in.createStringArray();
        sha1 = in.readString();
        fileSha256 = in.readString();
        cpType = in.readString();
        cpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeString(url);
        dest.writeStringArray(urls);
        dest.writeString(sha1);
        dest.writeString(fileSha256);
        dest.writeString(cpType);
        dest.writeString(cpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Asset create(String name, String type, long size, String... urls) {
        Asset asset = new Asset();
        asset.name = name;
        asset.type = type;
        asset.size = size;
        // The varargs array is stored as is; normalize then replaces it with a new array.
        asset.urls = urls;
        asset.prepare();
        asset.normalize();
        return asset;
    }

    /** The downloadable file that a store answer describes. */
    public static Asset fromAssetInfo(com.brilatia.proto.nano.AssetInfoProtos.AssetInfo info) {
        if (info == null) {
            return null;
        }
        Asset asset = new Asset();
        asset.name = info.name;
        asset.type = info.type;
        // A size of zero or less falls back to the answer's file size field.
        asset.size = info.size > 0 ? info.size : info.fileSize;
        asset.url = info.url;
        asset.fileSha256 = info.fileSha256;
        asset.cpType = info.cpType;
        asset.cpUrl = info.cpUrl;
        // prepare turns the single url into a one-element urls array, and normalize then trims
        // both.
        asset.prepare();
        asset.normalize();
        return asset;
    }

    public static Asset of(com.brilatia.proto.nano.AssetInfoProtos.AssetInfo info) {
        return fromAssetInfo(info);
    }

    /** Fills the primary url from the list and the list from the primary url. */
    public void prepare() {
        if (TextUtils.isEmpty(url) && urls != null) {
            for (String u : urls) {
                if (!TextUtils.isEmpty(u)) {
                    url = u;
                    break;
                }
            }
        }
        // For example, url 'u1' with null urls gives urls ['u1'], and urls ['', 'u2'] with no url
        // gives url 'u2'.
        if ((urls == null || urls.length == 0) && !TextUtils.isEmpty(url)) {
            urls = new String[]{url};
        }
    }

    /** Trims the urls, drops empty and repeated ones and upper-cases the type. */
    public void normalize() {
        if (urls != null) {
            // LinkedHashSet keeps first-seen order while dropping repeats, so [' u1 ', 'u1', '']
            // becomes ['u1'].
            LinkedHashSet<String> set = new LinkedHashSet<>();
            for (String u : urls) {
                if (u != null && !u.trim().isEmpty()) {
                    set.add(u.trim());
                }
            }
            urls = set.toArray(new String[0]);
        }
        if (url != null) {
            url = url.trim();
        }
        if (type != null) {
            type = type.toUpperCase(Locale.ROOT);
        }
    }

    /** The key download tasks are indexed by: the hash when known, else the name and first url. */
    public String getAssetKey() {
        // sha1 wins over fileSha256. With neither, the key is name, size and url joined by '|',
        // e.g. 'a.apk|100|u1'. The key, and so equals and hashCode, follow these fields whenever
        // they are changed.
        if (!TextUtils.isEmpty(sha1)) {
            return sha1;
        }
        if (!TextUtils.isEmpty(fileSha256)) {
            return fileSha256;
        }
        return name + "|" + size + "|" + getUrl();
    }

    /** A package the installer can take (APK, XAPK, APKS); other types are plain files. */
    public boolean isInstallable() {
        // A null type counts as installable. The comparison upper-cases again because type may be
        // set without normalize, and APKM is accepted along with the three listed types.
        if (type == null) {
            return true;
        }
        String t = type.toUpperCase(Locale.ROOT);
        return "APK".equals(t) || "XAPK".equals(t) || "APKS".equals(t) || "APKM".equals(t);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public long getSize() {
        return size;
    }

    public long getFileSize() {
        return size;
    }

    public String getUrl() {
        // prepare runs on every read, so urls set directly on the field yield a url without
        // calling create.
        prepare();
        return url;
    }

    public String[] getUrls() {
        prepare();
        return urls;
    }

    public List<String> getUrlList() {
        List<String> list = new ArrayList<>();
        // Returns a fresh list, so changes to it do not touch the asset's array; null urls give an
        // empty list.
        String[] all = getUrls();
        if (all != null) {
            for (String u : all) {
                list.add(u);
            }
        }
        return list;
    }

    public String getCpType() {
        return cpType;
    }

    public String getCpUrl() {
        return cpUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Asset && TextUtils.equals(getAssetKey(), ((Asset) o).getAssetKey());
    }

    @Override
    public int hashCode() {
        return getAssetKey().hashCode();
    }
}

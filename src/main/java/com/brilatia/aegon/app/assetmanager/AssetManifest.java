/*
 * Gson model of an app package manifest. Each field carries @Expose and a @SerializedName that
 * names its JSON key, so "package_name" fills PackageName and "name" fills Label. The "expansions"
 * and "split_apks" arrays are parsed into ExpansionInfo and SplitApkInfo objects. A key missing
 * from the JSON leaves its object field null, and leaves XApkVersion and TotalSize at zero.
 */
package com.brilatia.aegon.app.assetmanager;

import java.util.List;
import java.util.Map;

public final class AssetManifest {

    @com.google.gson.annotations.SerializedName("split_configs")
    @com.google.gson.annotations.Expose
    public String[] splitConfigs;

    /**
     * SDK levels and the version code are held as strings, not ints, so callers must parse them
     * before comparing.
     */
    @com.google.gson.annotations.SerializedName("target_sdk_version")
    @com.google.gson.annotations.Expose
    public String TargetSdkVersion;

    @com.google.gson.annotations.SerializedName("xapk_version")
    @com.google.gson.annotations.Expose
    public int XApkVersion;

    @com.google.gson.annotations.SerializedName("max_sdk_version")
    @com.google.gson.annotations.Expose
    public String MaxSdkVersion;

    @com.google.gson.annotations.SerializedName("expansions")
    @com.google.gson.annotations.Expose
    public List<ExpansionInfo> Expansions;

    /**
     * The total size is a long, so values beyond the int range still fit.
     */
    @com.google.gson.annotations.SerializedName("total_size")
    @com.google.gson.annotations.Expose
    public long TotalSize;

    @com.google.gson.annotations.SerializedName("name")
    @com.google.gson.annotations.Expose
    public String Label;

    @com.google.gson.annotations.SerializedName("min_sdk_version")
    @com.google.gson.annotations.Expose
    public String MinSdkVersion;

    /**
     * Holds localized labels keyed as in the JSON object, alongside the single default label in
     * Label.
     */
    @com.google.gson.annotations.SerializedName("locales_name")
    @com.google.gson.annotations.Expose
    public Map<String, String> LocalesLabel;

    @com.google.gson.annotations.SerializedName("package_name")
    @com.google.gson.annotations.Expose
    public String PackageName;

    @com.google.gson.annotations.SerializedName("split_apks")
    @com.google.gson.annotations.Expose
    public List<SplitApkInfo> splitApks;

    @com.google.gson.annotations.SerializedName("permissions")
    @com.google.gson.annotations.Expose
    public List<String> Permissions;

    @com.google.gson.annotations.SerializedName("version_code")
    @com.google.gson.annotations.Expose
    public String VersionCode;

    @com.google.gson.annotations.SerializedName("version_name")
    @com.google.gson.annotations.Expose
    public String VersionName;
}

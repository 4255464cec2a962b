package com.brilatia.aegon.app.assetmanager;

import java.util.List;
import java.util.Map;

/**
 * Manifest fields mapped by the annotated keys; the SDK levels and version code arrive as strings,
 * so callers must parse them.
 */
public final class AssetManifest {

    @vo.c_2("split_configs")
    @vo.a_2
    public String[] splitConfigs;

    @vo.c_2("target_sdk_version")
    @vo.a_2
    public String TargetSdkVersion;

    /**
     * Unlike the other version fields this is numeric, and it stays 0 like total_size if the key
     * never sets it.
     */
    @vo.c_2("xapk_version")
    @vo.a_2
    public int XApkVersion;

    @vo.c_2("max_sdk_version")
    @vo.a_2
    public String MaxSdkVersion;

    @vo.c_2("expansions")
    @vo.a_2
    public List<ExpansionInfo> Expansions;

    @vo.c_2("total_size")
    @vo.a_2
    public long TotalSize;

    @vo.c_2("name")
    @vo.a_2
    public String Label;

    @vo.c_2("min_sdk_version")
    @vo.a_2
    public String MinSdkVersion;

    @vo.c_2("locales_name")
    @vo.a_2
    public Map<String, String> LocalesLabel;

    @vo.c_2("package_name")
    @vo.a_2
    public String PackageName;

    @vo.c_2("split_apks")
    @vo.a_2
    public List<SplitApkInfo> splitApks;

    @vo.c_2("permissions")
    @vo.a_2
    public List<String> Permissions;

    @vo.c_2("version_code")
    @vo.a_2
    public String VersionCode;

    @vo.c_2("version_name")
    @vo.a_2
    public String VersionName;
}

package com.brilatia.aegon.app.assetmanager;

/**
 * One split APK entry, mapped from the "file" and "id" keys.
 */
public final class SplitApkInfo {

    @vo.c_2("file")
    @vo.a_2
    public String file;

    @vo.c_2("id")
    @vo.a_2
    public String _id;

    public SplitApkInfo(String file, String id) {
        this.file = file;
        this._id = id;
    }

}

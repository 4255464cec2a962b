/*
 * Gson model of one split APK entry, mapped from the JSON keys "file" and "id". The constructor
 * also lets code build entries directly.
 */
package com.brilatia.aegon.app.assetmanager;

public final class SplitApkInfo {

    @com.google.gson.annotations.SerializedName("file")
    @com.google.gson.annotations.Expose
    public String file;

    @com.google.gson.annotations.SerializedName("id")
    @com.google.gson.annotations.Expose
    public String _id;

    public SplitApkInfo(String file, String id) {
        this.file = file;
        this._id = id;
    }

}

/*
 * Gson model of one entry in the manifest's "expansions" list: a file, its install path and its
 * install location, all kept as strings.
 */
package com.brilatia.aegon.app.assetmanager;

public final class ExpansionInfo {

    @com.google.gson.annotations.SerializedName("file")
    @com.google.gson.annotations.Expose
    public String File;

    @com.google.gson.annotations.SerializedName("install_path")
    @com.google.gson.annotations.Expose
    public String InstallPath;

    @com.google.gson.annotations.SerializedName("install_location")
    @com.google.gson.annotations.Expose
    public String InstallLocation;

}

package com.brilatia.aegon.app.assetmanager;

/**
 * One expansion file entry, with its file, install path and install location.
 */
public final class ExpansionInfo {

    @vo.c_2("file")
    @vo.a_2
    public String File;

    @vo.c_2("install_path")
    @vo.a_2
    public String InstallPath;

    @vo.c_2("install_location")
    @vo.a_2
    public String InstallLocation;

}

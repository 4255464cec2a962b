package com.brilatia.aegon.person.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson request body holding a single package name, serialized under the JSON key "package_name".
 */
public final class PackageNameBody {

    @Expose
    @SerializedName("package_name")
    private String package_name;

    public PackageNameBody(String package_name) {
        this.package_name = package_name;
    }
}

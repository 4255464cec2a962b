/*
 * Builds a Gson-serializable pairing of a package name with the plain names of its tags,
 * flattening a list of AppTag objects into a string array written under the JSON keys "names" and
 * "package_name".
 */
package com.brilatia.aegon.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AppTagGroup {

    @SerializedName("names")
    @Expose
    private String[] appTags;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    /**
     * Tag order is kept, and an empty list gives an empty array; a null list throws at size().
     */
    public static AppTagGroup fromAppTags(String packageName, ArrayList<AppTag> tags) {
        ArrayList<String> tagList = new ArrayList<>();
        for (int i = 0, count = tags.size(); i < count; i++) {
            tagList.add(tags.get(i).name);
        }
        String[] tagArray = tagList.toArray(new String[tagList.size()]);
        AppTagGroup group = new AppTagGroup();
        group.appTags = tagArray;
        group.packageName = packageName;
        return group;
    }
}

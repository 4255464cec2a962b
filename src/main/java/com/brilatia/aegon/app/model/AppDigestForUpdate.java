package com.brilatia.aegon.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One installed app in an update or source-config request (app/update,
 * app/app_manager_source_config): its digest and whether it is a system app. Sent as JSON of the
 * exposed fields, like AppDigest.
 */
public class AppDigestForUpdate extends AppDigest {

    @Expose
    @SerializedName("is_system_app")
    public boolean isSystemApp;

    public AppDigestForUpdate() {
    }

    /** A copy of the digest with the system-app flag; a null digest gives an empty one. */
    public static AppDigestForUpdate from(AppDigest digest, boolean isSystemApp) {
        AppDigestForUpdate item = new AppDigestForUpdate();
        if (digest != null) {
            item.packageName = digest.packageName;
            item.signatures = digest.signatures;
            item.versionCode = digest.versionCode;
            item.versionId = digest.versionId;
            item.id = digest.id;
        }
        item.isSystemApp = isSystemApp;
        return item;
    }
}

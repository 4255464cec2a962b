/*
 * Holds one share target's package name, app name, icon URL and share text, all marked with Expose
 * for Gson, and reads them back through getters since the fields are private.
 */
package com.brilatia.aegon.person.model

import com.google.gson.annotations.Expose

data class ShareContent(
        @Expose
        private val packageName: String,
        @Expose
        private val appName: String,
        @Expose
        private val iconUrl: String,
        @Expose
        private val shareText: String
) {
    fun getPackageName(): String {
        return packageName
    }

    fun getAppName(): String {
        return appName
    }

    fun getIconUrl(): String {
        return iconUrl
    }

    fun getShareText(): String {
        return shareText
    }
}

package com.brilatia.components.xinstaller

import android.graphics.drawable.Drawable

data class InstallAppInfo(
        val type: String,
        val filePath: String,
        val label: String,
        val icon: Drawable?,
        val versionName: String,
        val versionCode: Int,
        val packageName: String
) {
    /**
     * The text starts with "AppInfo", not "InstallAppInfo", so searches of logged output need that
     * prefix.
     */
    override fun toString(): String =
        "AppInfo(type=$type, filePath=$filePath, label=$label, icon=$icon, versionName=$versionName, " +
            "versionCode=$versionCode, packageName=$packageName)"
}

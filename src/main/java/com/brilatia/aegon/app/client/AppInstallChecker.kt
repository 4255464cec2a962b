/*
 * Checks whether a package is installed and holds the auto-open package list that other client
 * code overwrites.
 */
package com.brilatia.aegon.app.client

import android.content.Context
import android.content.pm.PackageManager

object AppInstallChecker {
    /**
     * 判断某个app是否安装在手机上
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        val packageName = packageName ?: return false

        // A missing package surfaces as NameNotFoundException and maps to false; a null name
        // returns false before any lookup.
        return try {
            context.packageManager.getPackageInfo(packageName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmField
    var autoOpenPackageNames: Array<String>? = arrayOf()
}

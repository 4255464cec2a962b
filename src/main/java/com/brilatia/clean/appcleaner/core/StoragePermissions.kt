/*
 * Answers whether the app can reach a package's Android/data directory, choosing the check by
 * Android version. hasStorageAccess looks for a persisted document-tree grant on newer versions
 * and for runtime storage permissions on older ones. canAccessAndroidData tests whether the
 * directory exists.
 */
package com.brilatia.clean.appcleaner.core

import android.Manifest
import android.content.Context
import android.content.UriPermission
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File

object StoragePermissions {
    var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * 检查应用是否具有对应用私有目录（Android/data/packageName）的访问权限
     *
     * @param context 上下文
     * @return 如果有权限返回 true，否则返回 false
     */
    fun hasStorageAccess(context: Context, packageName: String): Boolean {
        // The M to Q branch checks the calling app's own permissions through context.packageName,
        // not the packageName argument.
        return when {
            // Android 11 (API 30) and above
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // 检查是否持有 Android/data 目录的持久化读写授权
                val persistedUriPermissions: MutableList<UriPermission> =
                    context.contentResolver.persistedUriPermissions
                // Needs both read and write on a grant for either the package's own Android/data
                // folder or the whole Android/data tree; any other grant does not count.
                persistedUriPermissions.any { uriPermission ->
                    uriPermission.isReadPermission && uriPermission.isWritePermission && (uriPermission.uri.toString() ==
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata%2F$packageName" ||
                        uriPermission.uri.toString() == "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")
                }
            }
            // Android 6.0 (API 23) to Android 10 (API 29)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                // 检查存储权限
                context.packageManager.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED &&
                        context.packageManager.checkPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            context.packageName
                        ) == PackageManager.PERMISSION_GRANTED
            }
            // Android 5.1 (API 22) and below - 运行时权限不存在，默认有权限
            else -> true
        }
    }
    fun canAccessAndroidData(packageName: String): Boolean {
        val canAccessAndroidData = File(
            Environment.getExternalStorageDirectory(),
            "Android/data/$packageName"
        ).exists()
        return when {
            canAccessAndroidData -> true
            // From API 33 this returns true even when the directory was not found.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
            else -> false
        }
    }

}

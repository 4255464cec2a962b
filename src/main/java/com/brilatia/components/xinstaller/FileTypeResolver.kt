/*
 * Maps an install file to one of the labels APK, OBB, APKS or PATCH. A declared type that is
 * already one of these, in any letter case, is returned uppercased. Any other type, null included,
 * is settled by reading the file as an XAPK manifest.
 */
package com.brilatia.components.xinstaller

import app.apk.XapkManifestReader
import com.brilatia.aegon.utils.AppLogger
import com.community.application.CommunityApplicationLike
import java.util.Locale

object FileTypeResolver {

    fun resolveFileType(fileType: String?, filePath: String): String {
        val upperCaseType = fileType?.uppercase(Locale.ROOT)
        return when (upperCaseType) {
            "APK", "OBB", "APKS", "PATCH" -> {
                upperCaseType
            }
            else -> {
                var xApkInfo: XApkInfo? = null
                try {
                    CommunityApplicationLike.getContext()
                    xApkInfo = XApkInfo("", filePath, "unknown")
                    XapkManifestReader.read(xApkInfo)
                    // A manifest with no APK entries is treated like an unreadable one, so the
                    // result falls to APK.
                    if (xApkInfo.apks.isEmpty()) {
                        xApkInfo = null
                    }
                } catch (e: Throwable) {
                    xApkInfo = null
                }

                val obbSize = xApkInfo?.obbs?.size ?: 0
                val apkSize = xApkInfo?.apks?.size ?: 0
                AppLogger.debug("XInstaller|XAPKLog", "obb size[$obbSize], apks size[$apkSize]")

                when {
                    // OBB wins over APKS when both lists are filled.
                    !xApkInfo?.obbs.isNullOrEmpty() -> "OBB"
                    !xApkInfo?.apks.isNullOrEmpty() -> "APKS"
                    else -> "APK"
                }
            }
        }
    }
}

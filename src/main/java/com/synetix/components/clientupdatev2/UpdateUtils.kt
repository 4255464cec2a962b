package com.synetix.components.clientupdatev2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.content.pm.PackageInfoCompat
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRsp
import logging.TagLogger
import java.io.File

/**
 * Helpers of the self-update: the update package's file name and checks, the update type, and the
 * update log.
 */
object UpdateUtils {

    @JvmField
    val logger = TagLogger("ClientUpdateV2Log")

    /** The update is downloaded in the background first and offered once it is there. */
    @JvmStatic
    fun isFirstDownloadTask(rsp: PullUpgradeConfigRsp): Boolean = "first_download" == rsp.updateType

    /**
     * "<name>_<versionCode><type>" of the offered version (the options' download file name, else
     * the package name; type is the suffix, ".apk"); "" without either name.
     */
    @JvmStatic
    fun genDownloadFileName(rsp: PullUpgradeConfigRsp, options: UpdateOptions): String {
        val name = options.downloadFileName.ifEmpty { options.packageName }
        if (name.isEmpty()) {
            return ""
        }
        return "${name}_${rsp.versionCode}${options.type}"
    }

    /** Storage for the package can be written (shared storage mounted). */
    @JvmStatic
    fun canUseSDCard(context: Context): Boolean =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || context.cacheDir.canWrite()

    /** The downloaded package at [path] is this app in [versionCode] (and, with [checkCertificate], signed like it). */
    @JvmStatic
    fun isFileAvailable(context: Context, path: String, versionCode: String, checkCertificate: Boolean): Boolean =
        checkApkFile(context, path, versionCode.toInt(), checkCertificate)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun checkApkFile(context: Context, path: String, versionCode: Int, checkCertificate: Boolean): Boolean {
        if (!File(path).exists()) {
            return false
        }
        return try {
            val packageManager = context.packageManager
            val flags = if (checkCertificate) PackageManager.GET_SIGNATURES else 0
            val archive = packageManager.getPackageArchiveInfo(path, flags) ?: return false
            if (archive.packageName != context.packageName || PackageInfoCompat.getLongVersionCode(archive) != versionCode.toLong()) {
                logger.info("update package is another app or version: ${archive.packageName} ${archive.versionCode}")
                return false
            }
            if (!checkCertificate) {
                return true
            }
            val installed = packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            archive.signatures?.firstOrNull() != null && archive.signatures?.firstOrNull() == installed.signatures?.firstOrNull()
        } catch (e: Exception) {
            logger.info("check update package failed: ${e.message}")
            false
        }
    }
}

/*
 * Turns an install file or an installed package into an InstallAppInfo for display. getAppInfo
 * chooses a path by file-name suffix. XAPK and APKS files go through loadXapkInfo, which reads the
 * bundle manifest and takes the icon from inside the archive. Plain APKs are parsed with
 * PackageManager. getPatchInfo instead describes an already installed package by name, paired with
 * the given file path. Each path returns null rather than throwing when input is missing or
 * unreadable.
 */
package com.brilatia.components.xinstaller

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Log
import app.apk.XapkManifestReader
import java.io.File
import java.util.Locale
import java.util.zip.ZipFile

object AppInfoReader {
  const val FLAG_NONE: Int = 0

  @JvmStatic
  fun getAppInfo(context: Context, file: File?): InstallAppInfo? {
    if (file == null) return null
    val fileName = file.getName() ?: return null
    val name = fileName.lowercase(Locale.ROOT)
    // Order matters here: a name like game.xapk also ends with apk, so xapk and apks must be
    // tested before the plain apk case. The match has no dot, so any name ending in these letters
    // qualifies.
    if (name.endsWith("xapk")) {
      return this.loadXapkInfo(context, file, "OBB")
    }
    if (name.endsWith("apks")) {
      return this.loadXapkInfo(context, file, "APKS")
    }
    if (name.endsWith("apk")) {
      val packageManager = context.packageManager
      val packageArchiveInfo =
        packageManager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES)
      return if (packageArchiveInfo != null) {
        // Any failure while loading the label or icon yields null instead of a partial result.
        try {
          val applicationInfo = packageArchiveInfo.applicationInfo
          val loadIcon = applicationInfo.loadIcon(packageManager)
          InstallAppInfo(
              "APK",
              file.getPath(),
              packageManager.getApplicationLabel(applicationInfo).toString(),
              loadIcon,
              packageArchiveInfo.versionName ?: "",
              packageArchiveInfo.versionCode,
              packageArchiveInfo.packageName ?: ""
          )
        } catch (error: Exception) {
          null
        }
      } else {
        null
      }
    }
    Log.d("getAppInfo", "unsupported app file type:$fileName")
    return null
  }

  @JvmStatic
  fun getPatchInfo(context: Context, file: File, name: String?): InstallAppInfo? {
    // Guards the later name!! calls, so null or empty names stop here.
    if (TextUtils.isEmpty(name)) {
      return null
    }
    val packageManager: PackageManager = context.packageManager
    val packageInfo: PackageInfo? =
      try {
        packageManager.getPackageInfo(name!!, FLAG_NONE)
      } catch (error: PackageManager.NameNotFoundException) {
        error.printStackTrace()
        null
      }
    if (packageInfo == null) {
      return null
    }
    return try {
      val applicationInfo = packageInfo.applicationInfo
      val loadIcon = applicationInfo.loadIcon(packageManager)
      val applicationLabel =
        packageManager.getApplicationLabel(applicationInfo).toString()
      // The label, icon and version come from the installed package, while the path is the
      // supplied file.
      InstallAppInfo(
          "PATCH",
          file.getPath(),
          applicationLabel,
          loadIcon,
          packageInfo.versionName ?: "",
          packageInfo.versionCode,
          name!!
      )
    } catch (_: Exception) {
      null
    }
  }

  // Reads the manifest of an XAPK/APKS archive; the icon is loaded through the archive's stream opener.
  @JvmStatic
  fun loadXapkInfo(context: Context, file: File, type: String): InstallAppInfo? {
    val bundle =
      XapkManifestReader.readManifest(file.getPath())
          ?: return null
    val versionName = bundle.versionName ?: ""
    val versionCode = bundle.versionCode ?: ""
    return InstallAppInfo(
        type,
        file.getPath(),
        bundle.appName ?: "",
        try {
          // The icon is decoded while the zip is still open. A missing entry or a bad image falls
          // back to the default activity icon.
          ZipFile(file).use { zip -> BitmapDrawable(context.resources, zip.getInputStream(zip.getEntry(bundle.iconPath))) }
        } catch (_: Exception) {
          context.packageManager.defaultActivityIcon
        },
        versionName,
        try {
          // Manifest version codes are strings, so a blank or non-numeric value such as 12a
          // becomes 0.
          versionCode.toInt()
        } catch (_: Exception) {
          0
        },
        bundle.packageName ?: ""
    )
  }
}

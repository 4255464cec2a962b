/*
 * Turns an .xapk, .apkm or split-APK archive into an ApkDetail. parseFile opens the zip, and
 * detectAndParse picks a format by extension and marker entries. Each branch then fills in package
 * name, label, version, APK and OBB entry names, and an icon. Xapk data comes from manifest.json
 * and apkm data from info.json; other archives have a base APK extracted to the cache and read
 * through PackageManager. Plain APKs yield null, and a one-time disk write test sets the shared
 * speedBytesPerMs, which blocks extractions estimated at over a second unless forceParse is set.
 */
package app.apk

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import app.prefs.XInstallerLogger
import com.brilatia.aegon.utils.ManifestParser
import com.brilatia.components.xinstaller.parser.ApksParseException
import com.brilatia.aegon.utils.BitmapUtils2
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlin.math.roundToLong

object ApksParser {

  private const val TAG = "XInstaller|ApksParser"

  /** measured write speed in bytes per millisecond */
  var speedBytesPerMs: Long = 0

  /**
   * Estimates copy time as size divided by measured speed. Speed is floored at 1, so with an
   * unmeasured speed of 0 every entry over 1000 bytes counts as slow. Example: at 222,822 bytes/ms
   * a 300,000,000-byte entry costs 1346 ms, which is too slow. An unknown entry size of -1 gives a
   * negative cost and never counts as slow.
   */
  private fun isParseTooSlow(fileSize: Long): Boolean {
    // estimates the cost from the measured write speed
    val costTime = fileSize / speedBytesPerMs.coerceAtLeast(1)
    logDebug("parse cost $costTime ms")
    return costTime > 1000
  }

  /**
   * Routes to XInstallerLogger's delegate when one is set, falling back to Logcat.
   */
  private fun logDebug(message: String) {
    val delegate = XInstallerLogger.delegate
    if (delegate != null) {
      delegate.d(TAG, message)
    } else {
      Log.d(TAG, message)
    }
  }

  /**
   * Appends the stack trace, or an empty line when tr is null, before routing like logDebug.
   */
  private fun logError(msg: String, tr: Throwable?) {
    val stackTraceMsg = if (tr == null) "" else Log.getStackTraceString(tr)
    val finalMsg = "$msg\n$stackTraceMsg"
    val delegate = XInstallerLogger.delegate
    if (delegate != null) {
      delegate.e(TAG, finalMsg)
    } else {
      Log.e(TAG, finalMsg)
    }
  }

  /**
   * Returns null for a null or missing file, or for one that ZipFile cannot open. Otherwise it
   * delegates, then in finally logs the elapsed time and closes the zip, which must stay open
   * until detectAndParse has read every stream it needs.
   */
  fun parseFile(context: Context, file: File?, forceParse: Boolean, ignoreXapk: Boolean): ApkDetail? {
    logDebug("try parse file: $file")
    if (file == null || !file.exists()) {
      return null
    }
    val zipFile = try {
      ZipFile(file)
    } catch (e: Exception) {
      return null
    }

    val startParseTime = System.currentTimeMillis()
    try {
      return detectAndParse(context, file, zipFile, forceParse, ignoreXapk)
    } finally {
      val costTime = System.currentTimeMillis() - startParseTime
      logDebug("parse ${file.path} cost ${costTime}ms")
      try {
        zipFile.close()
      } catch (ignored: IOException) {
      }
    }
  }

  private fun detectAndParse(
    context: Context,
    file: File,
    zipFile: ZipFile,
    forceParse: Boolean,
    ignoreXapk: Boolean,
  ): ApkDetail? {
    // The extension check ignores case. An xapk without manifest.json, or with ignoreXapk set,
    // falls through to the generic checks below.
    if (file.extension.equals("xapk", true)) {
      if (zipFile.getEntry("manifest.json") != null && !ignoreXapk) {
        logDebug("file is xapk")
        // A missing manifest or package name ends parsing with null instead of falling through.
        val manifest = XapkManifestReader.readManifest(file.absolutePath) ?: return null
        val packageName = manifest.packageName ?: return null
        // A null iconPath looks up the literal entry name unknown; an absent entry leaves the icon
        // null.
        val icon = zipFile.getEntry(manifest.iconPath ?: "unknown")
        val appName = manifest.appName ?: file.nameWithoutExtension
        // A missing or non-numeric version code becomes 0.
        val versionCode = manifest.versionCode?.toLongOrNull() ?: 0
        val versionName = manifest.versionName ?: "unknown"
        val apkList = manifest.splitApks?.mapNotNull { it.file } ?: emptyList()
        val obbList = manifest.obbs?.mapNotNull { it.file } ?: emptyList()
        val icon2 = icon?.let { entry ->
          zipFile.getInputStream(entry).let { inputStream ->
            BitmapDrawable(context.resources, inputStream).also { inputStream.close() }
          }
        }
        return ApkDetail(
          packageName,
          appName,
          versionCode,
          versionName,
          obbList,
          apkList,
          icon2,
          isXapk = true
        )
      } else {
        logDebug("file is xapk, but manifest.json not found")
      }
    } else if (file.extension.equals("apkm", true)) {
      // If parseApkm returns null, the archive is still tried as a generic split archive below.
      if (zipFile.getEntry("info.json") != null) {
        val apkm = parseApkm(context, file, zipFile)
        if (apkm != null) {
          return apkm
        }
      } else {
        logDebug("file is apkm, but info.json not found")
      }
    }
    // An archive with both a manifest and dex at its root is a plain APK rather than a bundle, so
    // nothing is reported.
    if (zipFile.getEntry("AndroidManifest.xml") != null && zipFile.getEntry("classes.dex") != null) {
      // no need to parse apk file
      return null
    }

    return parseApks(context, file, zipFile, forceParse)
  }

  /**
   * Collects .apk and .obb entry names and reads metadata from info.json. A missing pname or
   * release_version becomes an empty string, and a missing versioncode becomes -1. Any exception,
   * such as malformed JSON, is logged and yields null.
   */
  private fun parseApkm(context: Context, file: File, zipFile: ZipFile): ApkDetail? {
    try {
      val entries = zipFile.entries()
      val apkEntries = ArrayList<ZipEntry>()
      val entriesList = ArrayList<ZipEntry>()
      while (entries.hasMoreElements()) {
        val entry = entries.nextElement()
        if (entry.name.endsWith(".apk", true)) {
          apkEntries.add(entry)
        } else if (entry.name.endsWith(".obb", true)) {
          entriesList.add(entry)
        }
      }

      val info = zipFile.getInputStream(zipFile.getEntry("info.json")).use { input ->
        String(input.readBytes(), Charsets.UTF_8)
      }
      val json = JSONObject(info)
      val packageName = json.optString("pname")
      val appName = json.optString("app_name", file.nameWithoutExtension)
      val versionName = json.optString("release_version")
      val versionCode = json.optLong("versioncode", -1)

      val obbList = entriesList.map { it.name }.toList()
      val apkList = apkEntries.map { it.name }

      val iconEntry = zipFile.getEntry("icon.png")
      // icon.png is optional; without it the icon is null.
      val iconDrawable = iconEntry?.let { zipFile.getInputStream(it) }?.let { iconInput ->
        BitmapDrawable(context.resources, iconInput).also { iconInput.close() }
      }

      // The eighth argument, true, matches the isXapk flag that the xapk branch passes by name.
      return ApkDetail(packageName, appName, versionCode, versionName, obbList, apkList, iconDrawable, true)
    } catch (e: Exception) {
      logError("parse apkm failed", e)
    }
    return null
  }

  private fun parseApks(context: Context, file: File, zipFile: ZipFile, forceParse: Boolean): ApkDetail? {
    logDebug("parse as common apks file: $file")
    // Measures write speed once per process: 17 writes of 128 KiB, 2,228,224 bytes, timed with a 1
    // ms floor. If 10 ms elapse, speed is 2,228,224 / 10, rounded to 222,822 bytes/ms. A failure
    // leaves speed at 0, so the next call measures again.
    if (speedBytesPerMs <= 0) {
      try {
        // init speed, only parse apk if parse time <= 1000 ms
        val size = 1024 * 128
        val speedTestFile = File(context.cacheDir, "speedTest")
        speedTestFile.delete()
        val bytes = ByteArray(size) { it.toByte() }
        val fos = FileOutputStream(speedTestFile)
        val startWriteTime = System.currentTimeMillis()
        fos.use {
          repeat(17) {
            fos.write(bytes)
          }
        }
        val costTime = System.currentTimeMillis() - startWriteTime
        val costTime2 = costTime.coerceAtLeast(1)
        speedBytesPerMs = (size.toDouble() * 17 / costTime2).roundToLong()
        logDebug("Speed Test: ${speedBytesPerMs}bytes/ms, costTime=$costTime2")
      } catch (e: Exception) {
      }
    }
    // Only ApksParseException becomes null; other errors propagate to the caller.
    val apkEntryGroup = try {
      selectApkEntries(context, zipFile, forceParse)
    } catch (e: ApksParseException) {
      return null
    }

    val baseEntry = apkEntryGroup.baseEntry
    // Parsing ends when there is no identifiable base entry, or when one is estimated at over a
    // second to copy and forceParse is off.
    if (baseEntry == null || (!forceParse && isParseTooSlow(baseEntry.size))) {
      logDebug("baseEntry is too big, dot not parse")
      return null
    }

    logDebug("parse baseEntry")
    val cacheDir = File(context.cacheDir, "apks_parser")
    cacheDir.mkdirs()
    // The timestamp name keeps separate parses from sharing a file, and finally deletes it even
    // when parsing throws.
    val tmpApkFile = File(cacheDir, "${System.currentTimeMillis()}.apk")
    try {
      zipFile.getInputStream(baseEntry).use { input ->
        tmpApkFile.outputStream().use { output ->
          input.copyTo(output)
        }
      }
      return parseBaseArchive(context, file, apkEntryGroup, tmpApkFile)
    } finally {
      tmpApkFile.delete()
    }
  }

  /**
   * Reads the extracted base APK with PackageManager; a null result means the archive could not be
   * parsed.
   */
  private fun parseBaseArchive(
    context: Context,
    file: File,
    apkEntryGroup: ApkEntryGroup,
    tmpApkFile: File,
  ): ApkDetail? {
    val pkgInfo = context.packageManager.getPackageArchiveInfo(tmpApkFile.absolutePath, PackageManager.GET_ACTIVITIES)
    if (pkgInfo == null) {
      logError("parse apks failed", null)
      return null
    }
    val packageName = pkgInfo.packageName
    logDebug("apks parsed: packageName=$packageName, name=${pkgInfo.applicationInfo?.name}")
    val applicationInfo = pkgInfo.applicationInfo
    // Pointing both source dirs at the extracted file lets loadLabel and loadIcon read the
    // archive's resources. This must happen before the caller deletes tmpApkFile.
    applicationInfo.sourceDir = tmpApkFile.absolutePath
    applicationInfo.publicSourceDir = tmpApkFile.absolutePath
    // The label falls back to the archive's file name.
    val appName = applicationInfo.loadLabel(context.packageManager)?.toString() ?: file.nameWithoutExtension
    val versionName = pkgInfo.versionName
    // versionCode is the int field widened to Long.
    val versionCode = pkgInfo.versionCode.toLong()
    val obbList = apkEntryGroup.obbEntries.map { it.name }
    val apkList = apkEntryGroup.apkEntries.map { it.name }
    // The icon is copied into a bitmap-backed drawable while the extracted file still exists.
    val iconDrawable = pkgInfo.applicationInfo?.loadIcon(context.packageManager)?.let { BitmapUtils2.drawableToBitmap(it, true) }?.let { BitmapDrawable(it) }
    return ApkDetail(packageName, appName, versionCode, versionName, obbList, apkList, iconDrawable, false)
  }

  /**
   * Chooses the base APK entry in this order: an entry named base.apk, then the only .apk when
   * there is just one, then the entry named after the package read from the smallest .apk's
   * manifest. A null base means none was found or the probe was skipped as too slow. An archive
   * with no .apk throws.
   */
  private fun selectApkEntries(context: Context, zipFile: ZipFile, forceParse: Boolean): ApkEntryGroup {
    val baseApk = zipFile.getEntry("base.apk")
    var minApkEntry: ZipEntry? = null
    val apkEntries = ArrayList<ZipEntry>()
    val obbEntries = ArrayList<ZipEntry>()

    for (entry in zipFile.entries()) {
      if (entry.name.endsWith(".apk", true)) {
        apkEntries.add(entry)
        // Strict less-than keeps the first of equal sizes, so for sizes 5, 3, 3 the first 3 wins.
        if (entry.size < (minApkEntry?.size ?: Long.MAX_VALUE)) {
          minApkEntry = entry
        }
      } else if (entry.name.endsWith(".obb", true)) {
        obbEntries.add(entry)
      }
    }

    if (baseApk != null) {
      logDebug("base.apk found")
      return ApkEntryGroup(baseApk, obbEntries, apkEntries)
    }

    if (minApkEntry == null) {
      throw ApksParseException("not apks file")
    }
    if (apkEntries.size == 1) {
      val apk = apkEntries.first()
      return ApkEntryGroup(apk, obbEntries, apkEntries)
    }

    if (!forceParse && isParseTooSlow(minApkEntry.size)) {
      logDebug("min entry is too big, not parse")
      return ApkEntryGroup(null, obbEntries, apkEntries)
    }

    // extract the smallest apk and read its manifest to find the base apk name
    val cacheDir = File(context.cacheDir, "apks_parser")
    val tmpMinApkFile = File(cacheDir, minApkEntry.name)
    // Rejects entry names that resolve outside the cache dir, such as ones containing ... The
    // separator suffix also excludes sibling dirs that share the prefix.
    if (!tmpMinApkFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
      throw ApksParseException("invalid entry name: ${minApkEntry.name}")
    }
    tmpMinApkFile.parentFile?.mkdirs()
    zipFile.getInputStream(minApkEntry).use { input ->
      FileOutputStream(tmpMinApkFile).use { output ->
        input.copyTo(output)
      }
    }
    // The probe file is deleted even if reading its manifest throws.
    val packageInfo = try {
      ManifestParser.readManifest(tmpMinApkFile.absolutePath)
    } finally {
      tmpMinApkFile.delete()
    }
    val packageName = packageInfo?.packageName
    if (packageName == null) {
      logDebug("get packageInfo from apks failed.")
      return ApkEntryGroup(null, obbEntries, apkEntries)
    }
    logDebug("packageInfo got: pkgName=$packageName")

    logDebug("get packageName from apks succeed: $packageName")

    // For package com.example.app, the base must be the entry com.example.app.apk. If it is
    // absent, getEntry returns null and the caller gives up.
    val baseName = "$packageName.apk"
    val baseEntry = zipFile.getEntry(baseName)
    val versionCode = packageInfo?.versionCode

    return ApkEntryGroup(baseEntry, obbEntries, apkEntries)
  }
}

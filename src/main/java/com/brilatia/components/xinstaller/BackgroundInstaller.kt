/*
 * Runs an APK install in the background and ends it through one shared exit. startInstall
 * validates the path, then on a main-thread coroutine reads the asset info off the main thread and
 * turns it into an InstallAppInfo. It may register a package-event receiver, builds the stat info
 * and extras into an XInstaller.Builder whose callbacks all point back at this instance, and runs
 * the install task. Those callbacks are handed this instance, so they read the options, context,
 * installInfo and assetInfo that startInstall sets before the task runs. Every path ends in
 * finishInstall, which runs the caller's next task, sends the finish broadcast and drops the
 * receiver.
 */
package com.brilatia.components.xinstaller

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.HashUtils
import com.community.application.CommunityApplicationLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import app.settings.SettingsManager
import java.io.File

class BackgroundInstaller {
    internal var context: Context? = null
    var options: XInstallerOptions? = null
    private var downloadTask: DownloadTask? = null
    var installInfo: InstallAppInfo? = null
    var assetInfo: AssetInfo? = null
    var onFinish: (() -> Unit)? = null
    private var notificationReceiver: SystemPackageEvent.Receiver? = null
    /**
     * Holds the builder of the running install and is set just before that install starts.
     */
    @JvmField var installRequest: XInstaller.Builder? = null

    /**
     * Shared exit for success, failure and rejected paths, and it is safe to reach more than once.
     */
    fun finishInstall() {
        LOG.info("后台安装流程完成.")
        if (onFinish != null) {
            onFinish?.invoke()
            // Cleared after the call so a second finishInstall does not start the caller's next
            // task twice.
            onFinish = null
        }
        val options = options
        if (options != null) {
            options.sendInstallFinishBroadcast(Bundle())
        }
        var receiver = notificationReceiver
        if (receiver != null) {
            receiver.unregister()
        }
        this.notificationReceiver = null
    }

    /**
     * The completion hook is stored before validation so that even a rejected path reaches
     * installFinish through finishInstall.
     */
    fun startInstall(context: Context, options: XInstallerOptions, installFinish: NextInstallTask) {
        LOG.info("startInstall. apk file does not exist. apkType[" + options.apkType + "], installSource[" + options.installSource + "]")
        this.options = options
        this.context = context
        onFinish = { installFinish.invoke() }
        // A rejected path ends the install at once, and no coroutine or receiver is created.
        if (!XInstallerManager.validateApkPath(options.apkPath, options.apkType, options.installSource)) {
            LOG.info("XInstallerManager check error.")
            finishInstall()
            return
        }
        val apkFile = File(options.apkPath)
        GlobalScope.launch(Dispatchers.Main) {
            assetInfo = withContext(Dispatchers.IO) {
                AssetFileManager(context).readAssetInfo(apkFile, true)
            }
            // May be null; the stat info built below then takes the stand-alone branch.
            downloadTask = XInstallerActivity.Launcher.findDownloadTask(assetInfo, options.apkPath)
            val assetInfo2 = assetInfo
            // Without asset info or a package name, the app details are read from the APK file
            // itself.
            if (assetInfo2 == null || assetInfo2.packageName.isNullOrEmpty()) {
                installInfo = withContext(Dispatchers.IO) {
                    AppInfoReader.getAppInfo(context, apkFile)
                }
            } else {
                var drawable: Drawable? = assetInfo2.icon
                if (drawable == null) {
                    try {
                        // A missing or unreadable icon file leaves the drawable null, because the
                        // exception is dropped.
                        drawable = BitmapFactory.decodeFile(assetInfo2.iconUrl)?.let { BitmapDrawable(context.resources, it) }
                    } catch (e2: Exception) {
                    }
                }
                // Null label, version name and package name become empty strings.
                installInfo = InstallAppInfo(
                    assetInfo2.type,
                    assetInfo2.filePath,
                    assetInfo2.label ?: "",
                    drawable,
                    assetInfo2.versionName ?: "",
                    assetInfo2.versionCode,
                    assetInfo2.packageName ?: ""
                )
            }
            if (notificationReceiver == null) {
                val settingsManager = SettingsManager.instance
                settingsManager?.initPreferences()
                // The receiver is registered unless the preference is explicitly false. For
                // example, with no SettingsManager the expression is null, null != false is true,
                // and the receiver is registered.
                if (settingsManager?.preferences?.getBoolean("show_notification_after_installation", true) != false) {
                    val packageEventListener = PackageEventListener(this@BackgroundInstaller)
                    SystemPackageEvent.Receiver(context, packageEventListener).also { notificationReceiver = it }
                        .register(999)
                }
            }
            val appInfo = this@BackgroundInstaller.installInfo
            val assetInfo3 = this@BackgroundInstaller.assetInfo
            // Takes installInfo's package name first, then assetInfo's, else "". For example, an
            // empty installInfo name and an asset name "a.b" give "a.b".
            val str = if (appInfo == null || appInfo.packageName.isNullOrEmpty()) (if (assetInfo3 != null) (if (assetInfo3.packageName.isNullOrEmpty()) "" else assetInfo3.packageName) else "") else appInfo.packageName
            val builder = XInstaller.Builder()
            val downloadTask2 = this@BackgroundInstaller.downloadTask
            // The download task's stat info is reused when a task was found; otherwise a new one
            // is built with an id derived from the APK path.
            var dTStatInfo = downloadTask2?.getStatInfo()
            if (dTStatInfo == null) {
                dTStatInfo = DTStatInfo().also {
                    it.isUpdate = 0
                    it.downloadId = "add-" + HashUtils.md5Hex(this@BackgroundInstaller.options?.apkPath) + "}"
                    it.modelType = -2
                    val manager = DownloadManager.getInstance(CommunityApplicationLike.Companion.getContext())
                    val info = this@BackgroundInstaller.assetInfo
                    // The version code defaults to 0, and "task is null" is used when there is no
                    // manager or it returns no description.
                    it.failDesc = manager?.getTaskFailDesc(info?.versionCode?.toLong() ?: 0L, info?.packageName, info?.type) ?: "task is null"
                }
            }
            val statInfo: DTStatInfo = dTStatInfo
            // Stat info taken from a task may still lack an id, and it is then filled in the same
            // way as the stand-alone case.
            if (statInfo.downloadId.isNullOrEmpty()) {
                statInfo.downloadId = "add-" + HashUtils.md5Hex(this@BackgroundInstaller.options?.apkPath) + "}"
                statInfo.isUpdate = 0
                statInfo.failDesc = "apk_download_id is null"
            }
            statInfo.installSource = this@BackgroundInstaller.options?.installSource
            // The stat info prepared above, task or stand-alone, is serialized.
            val jsonWithExpose = statInfo.let {
                JsonUtils.toJsonWithExpose(it)
            } ?: "{}"
            LOG.d("安装 dt 参数 $jsonWithExpose")
            // putExtra takes the value first and the key second.
            builder.putExtra(jsonWithExpose, "stat_info")
            builder.putExtra(AppPreferences(context).getTheme().style, "theme_Id")
            builder.putExtra(options.apkPath ?: "", "apk_path")
            builder.putExtra(options.patchInfo ?: "", "patch_info")
            builder.putExtra(str, "package_name")
            builder.putExtra(installInfo?.versionName ?: "", "version")
            builder.putExtra(installInfo?.versionCode ?: "", "version_code")
            // Installs run as non-incremental, without allowing updates, and in background mode.
            builder.putExtra(false, "is_incremental_update")
            builder.putExtra(options.installSource ?: "", "install_source")
            builder.setPath(options.apkPath ?: "")
            builder.setType(FileTypeResolver.resolveFileType(options.apkType, options.apkPath))
            builder.setPackageName(installInfo?.packageName ?: "")
            builder.setAllowUpdate(false)
            builder.setStartCallback(MapEventCallback(this@BackgroundInstaller::onStarts))
            builder.setInBackground(true)
            builder.putExtra("1", "install_in_background")
            builder.setCancelCallback(MapCallbackAdapter(this@BackgroundInstaller::onCancel))
            builder.setInstallerCallback(TagsLogAdapter(this@BackgroundInstaller::onInstall))
            builder.setObbProgressCallback(FloatMapCallback(this@BackgroundInstaller::onInstallObbProgress))
            builder.setApkProgressCallback(ProgressLogAdapter(this@BackgroundInstaller::onInstallApkProgress))
            // Unlike the other adapters, the error adapter also receives the builder.
            builder.setErrorCallback(ErrorLogAdapter(this@BackgroundInstaller::onErrors, builder))
            builder.setSuccessCallback(TagsSuccessCallback(this@BackgroundInstaller::onSuccess))
            builder.setFailureCallback(TaggedLogAdapter(this@BackgroundInstaller::onFailure))
            // Stored before the task runs so it is already set when callbacks fire during the run.
            installRequest = builder
            builder.build().runInstallTask()
        }
    }

    // The install callbacks; their bodies are the handler classes beside this one.
    fun onStarts(tags: Map<String, Any?>) = OnStartsLogger(this)(tags)

    fun onCancel(tags: Map<String, Any?>) = InstallCancelHandler(this)(tags as MutableMap<String, Any?>)

    fun onInstall(tags: Map<String, Any?>) = InstallStartHandler(this)(tags as MutableMap<String, Any?>)

    fun onInstallObbProgress(progress: Float, tags: Map<String, Any?>) =
        ObbProgressLogger(this)(progress, tags as MutableMap<String, Any?>)

    fun onInstallApkProgress(progress: Float, tags: Map<String, Any?>) =
        ApkInstallProgressLogger(this)(progress, tags as MutableMap<String, Any?>)

    /**
     * Returns the handler's Boolean result to the error adapter.
     */
    fun onErrors(errorCode: Int, errorMsg: String, tags: Map<String, Any?>): Boolean =
        InstallErrorLogger(this)(errorCode, errorMsg, tags as MutableMap<String, Any?>)

    fun onSuccess(tags: Map<String, Any?>) = InstallSuccessTaskHandler(this)(tags as MutableMap<String, Any?>)

    /** The install failed: it is reported, the failed broadcast is sent and the install ends. */
    fun onFailure(errorCode: Int, errorMsg: String, tags: Map<String, Any?>) {
        LOG.info("onFailure code[$errorCode] message[$errorMsg]")
        InstallStatReporter.reportFailure(errorCode, errorMsg, tags)
        options?.sendInstallFailedBroadcast(Bundle())
        // finishInstall runs last, so the failed broadcast goes out before the finish broadcast.
        finishInstall()
    }

    companion object {
        val LOG: Logger2 = Logger2("XInstaller|XBackgroundInstallLog")
    }
}

/*
 * Starts installing a package file from the installer screen. installStart reads the file's asset
 * info on the IO dispatcher and builds the displayed app info, falling back to AppInfoReader when
 * no package name is found. It fills in the title and icon, then sends two requests keyed by
 * package name whose replies drive the tool card and the install tip. Next it registers a package
 * receiver if the notification preference allows, gathers the statistics and extras into an
 * XInstaller.Builder, wires each installer callback to a private handler below, stores the builder
 * and the built task on the activity, and runs the task. The activity's options are
 * force-unwrapped, so they must be set before the call.
 */
package com.brilatia.components.xinstaller

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.HashUtils
import com.brilatia.aegon.helper.gson.JsonUtils
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Req
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetToolDisplayConfigReq
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetToolDisplayConfigRsp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import components.HttpClient2
import components.NetResponse
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.settings.SettingsManager
import com.brilatia.aegon.helper.prefs.AppPreferences

import java.io.File

internal suspend fun XInstallerActivity.installStart(file: File) {
    // The result may be null and is stored on the activity as it is.
    val info = withContext(Dispatchers.IO) {
        AssetFileManager(context).readAssetInfo(file, true)
    }
    assetInfo = info
    // downloadTask may be null, and the statistics step below then builds a fresh DTStatInfo.
    downloadTask = XInstallerActivity.Launcher.findDownloadTask(info, options?.apkPath)
    // Asset info is used only when its package name is non-empty. Otherwise the file is read again
    // through AppInfoReader on the IO dispatcher.
    installInfo = if (info != null && info.packageName.isNullOrEmpty().not()) {
        var icon: Drawable? = info.icon
        // When the asset has no icon in memory, iconUrl is decoded as a local file. A failed
        // decode or an exception leaves the icon null.
        if (icon == null) {
            icon = try {
                val bitmap: Bitmap? = BitmapFactory.decodeFile(info.iconUrl)
                bitmap?.let { BitmapDrawable(resources, it) }
            } catch (e: Exception) {
                null
            }
        }
        InstallAppInfo(
            info.type,
            info.filePath,
            info.label ?: "",
            icon,
            info.versionName ?: "",
            info.versionCode,
            info.packageName ?: "",
        )
    } else {
        withContext(Dispatchers.IO) {
            AppInfoReader.getAppInfo(this@installStart, file)
        }
    }
    toolbar?.title = "${installInfo?.label}"
    appNameView?.text = installInfo?.label
    appIconView?.resetIcon()
    // The package name is force-unwrapped here. InstallAppInfo built above always gets a non-null one,
    // but a result from AppInfoReader is not checked.
    installInfo?.let { appInfo ->
        appInfo.icon?.let { icon ->
            appIconView?.setIconFromDrawable(appInfo.packageName!!, icon)
        }
    }
    // Both requests are sent only when the install info has a package name.
    installInfo?.packageName?.let { packageName ->
        // 请求工具展示配置
        val configRequest = GetToolDisplayConfigReq().apply {
            platform = 2
            position = 14
            this.packageName = packageName
        }
        HttpClient2.RequestBuilder().apply {
            command = "get_tool_display_config"
            body = configRequest
            onResponse(GetToolDisplayConfigRsp::class.java) { response ->
                onAssistantSuccess(response)
            }
            // A failed config request is ignored and leaves displayConfig as it was.
            onFailure { _, _ -> }
        }.execute()
        // 请求应用详情
        val detailRequest = GetAppDetailV1Req().apply {
            this.packageName = packageName
        }
        HttpClient2.RequestBuilder().apply {
            command = "acommunity_get_app_detail"
            body = detailRequest
            onResponse(GetAppDetailV1Rsp::class.java) { data ->
                handleAnouncementResponse(packageName, data)
            }
            // A failed detail request shows no install tip.
            onFailure { _, _ ->
                getInstallRemindView().isVisible = false
            }
        }.execute()
    }

    // The local copy is non-null, so the builder block below reads options without any further
    // null checks.
    val options = options!!
    // 注册监听器
    if (packageReceiver == null) {
        SettingsManager.instance?.initPreferences()
        if (SettingsManager.instance?.preferences?.getBoolean("show_notification_after_installation", true) != false) {
            val receiver = SystemPackageEvent.Receiver(this, InstallerPackageListener(this))
            packageReceiver = receiver
            receiver.register(999)
        }
    }

    // Example: the install info has an empty package and the asset has "a.b", giving "a.b". If
    // both are null, the result is an empty string.
    val packageName = if (installInfo?.packageName.isNullOrEmpty()) {
        assetInfo?.packageName.orEmpty()
    } else {
        installInfo?.packageName.orEmpty()
    }

    val build = XInstaller.Builder().apply {
        // 赋值统计匹配参数
        val statInfo = downloadTask?.getStatInfo() ?: DTStatInfo().apply {
            isUpdate = 0
            downloadId = "add-${HashUtils.md5Hex(options.apkPath)}}"
            modelType = -2
            val downloadManager = DownloadManager.getInstance(CommunityApplicationLike.getContext())
            val asset = assetInfo
            failDesc = downloadManager?.getTaskFailDesc(
                asset?.versionCode?.toLong() ?: 0L,
                asset?.packageName,
                asset?.type
            ) ?: "task is null"
        }
        // A task whose stat info has no download id gets the same id built from the path, and is
        // marked as not an update.
        if (statInfo.downloadId.isNullOrEmpty()) {
            statInfo.downloadId = "add-${HashUtils.md5Hex(options.apkPath)}}"
            statInfo.isUpdate = 0
            statInfo.failDesc = "apk_download_id is null"
        }
        statInfo.installSource = options.installSource
        val jsonObject = JsonUtils.toJsonWithExpose(statInfo)
        XInstallerActivity.logger.debugFormat("安装 dt 参数 {}", jsonObject)

        putExtra(jsonObject, "stat_info")
        putExtra(AppPreferences(this@installStart).getTheme().style, "theme_Id")
        putExtra(options.apkPath.orEmpty(), "apk_path")
        putExtra(options.patchInfo.orEmpty(), "patch_info")
        putExtra(packageName, "package_name")
        putExtra(installInfo?.versionName.orEmpty(), "version")
        // The version code goes in as the number, or as an empty string when there is no install
        // info.
        putExtra(installInfo?.versionCode ?: "", "version_code")
        putExtra(isPatchInstall(), "is_incremental_update")
        putExtra(options.installSource.orEmpty(), "install_source")
        path = options.apkPath.orEmpty()
        // The task runs in the foreground, and the matching extra is the string "0".
        inBackground = false
        putExtra("0", "install_in_background")
        type = FileTypeResolver.resolveFileType(options.apkType, options.apkPath.orEmpty())
        this.packageName = installInfo?.packageName.orEmpty()
        // This is true only when the package being installed has the same name as this app's own
        // package.
        allowUpdate = installInfo?.packageName == this@installStart.packageName
        // Each callback wraps a private extension below, so its handler gets this activity.
        startCallback = MapEventCallback(this@installStart::onStarts)
        cancelCallback = MapCallbackAdapter(this@installStart::onCancel)
        installerCallback = TagsLogAdapter(this@installStart::onInstall)
        obbProgressCallback = FloatMapCallback(this@installStart::onInstallObbProgress)
        apkProgressCallback = ProgressLogAdapter(this@installStart::onInstallApkProgress)
        errorCallback = ErrorLogAdapter(this@installStart::onErrors, this)
        successCallback = TagsSuccessCallback(this@installStart::onSuccess)
        failureCallback = TaggedLogAdapter(this@installStart::onFailure)

    }
        .also {
            // The builder is kept as taskListener and the built task as installTask, so both stay
            // reachable from the activity after this call.
            this@installStart.taskListener = it
        }.build().also {
            installTask = it
        }
    // 开始安装任务
    build.runInstallTask()
}

// The install callbacks of the installer screen; their bodies are the handler classes beside this
// file.
private fun XInstallerActivity.onStarts(tags: Map<String, Any?>) = InstallingUiUpdater(this)(tags)

/**
 * Each callback builds a new handler object and calls it at once, so no handler instance is reused
 * between callbacks.
 */
private fun XInstallerActivity.onCancel(tags: Map<String, Any?>) = InstallTimeoutHandler(this)(tags)

private fun XInstallerActivity.onInstall(tags: Map<String, Any?>) =
    PackageAddingHandler(this)(tags as MutableMap<String, Any?>)

private fun XInstallerActivity.onInstallObbProgress(progress: Float, tags: Map<String, Any?>) =
    ObbProgressUpdater(this)(progress, tags as MutableMap<String, Any?>)

private fun XInstallerActivity.onInstallApkProgress(progress: Float, tags: Map<String, Any?>) =
    ApkExtractProgressUpdater(this)(progress, tags as MutableMap<String, Any?>)

private fun XInstallerActivity.onErrors(errorCode: Int, errorMsg: String, tags: Map<String, Any?>): Boolean =
    InstallErrorHandler(this)(errorCode, errorMsg, tags as MutableMap<String, Any?>)

private fun XInstallerActivity.onSuccess(tags: Map<String, Any?>) =
    InstallSuccessUiHandler(this)(tags as MutableMap<String, Any?>)

private fun XInstallerActivity.onFailure(errorCode: Int, errorMsg: String, tags: Map<String, Any?>) =
    InstallFailureHandler(this)(errorCode, errorMsg, tags as MutableMap<String, Any?>)

/** The tool display config of the package: kept, and its tool card shown. */
private fun XInstallerActivity.onAssistantSuccess(response: NetResponse<Any>) {
    // A body of any other type sets displayConfig to null, and no card is launched. The launch
    // uses the activity's lifecycleScope, which is cancelled when the activity is destroyed.
    displayConfig = response.body as? GetToolDisplayConfigRsp
    // The config's game-boost card shows under the install status (hidden when it has none).
    displayConfig?.let { config -> lifecycleScope.launch { showGameBoostEntryCard(config, this@onAssistantSuccess) } }
}

/** Shows the install tip that the package's detail carries, if it has one to show. */
private fun XInstallerActivity.handleAnouncementResponse(packageName: String, response: NetResponse<Any>) {
    val guide = (response.body as? GetAppDetailV1Rsp)?.appDetail?.asset?.installFailureGuideInfo
    // A reply for a package other than the current install info only hides the tip. Example: a
    // reply for "a" while installInfo holds "b" leaves the tip hidden.
    if (guide == null || !guide.isShow || installInfo?.packageName != packageName) {
        getInstallRemindView().isVisible = false
        return
    }
    getInstallRemindView().apply {
        isVisible = true
        setContent(guide.failTip)
    }
}

/** Shows the installer screen when the installed package arrives (or is replaced). */
private class InstallerPackageListener(private val activity: XInstallerActivity) : SystemPackageEvent.PackageListener {
    override fun onPackageAdded(context: android.content.Context?, packageName: String?) {
        // Null or empty names, and names of other packages, are ignored.
        if (!packageName.isNullOrEmpty() && packageName == activity.installInfo?.packageName) {
            activity.showInstalledStatus()
        }
    }

    override fun onPackageRemoved(context: android.content.Context?, packageName: String?) {
    }

    override fun onPackageReplaced(context: android.content.Context?, packageName: String?) {
        // A replace counts as an add, so installing over an existing version also shows the
        // installed status.
        onPackageAdded(context, packageName)
    }
}

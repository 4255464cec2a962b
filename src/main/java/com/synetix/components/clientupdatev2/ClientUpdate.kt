/*
 * Runs the in-app self-update: checkUpdate stores the server response and caller options, then
 * filters by version, rollout sampling and the notify silence window before it opens the update
 * dialog, downloads in the background, or hands a ready package to the shell release. Downloads go
 * to a fixed file under cacheDir/update, and a file already there is reused when
 * UpdateUtils.isFileAvailable accepts it. onDownloadFinished reports the result and then chooses
 * shell release, dialog or installer activity. The installer activity answers through local
 * broadcasts, which InstallBroadcastReceiver uses to reset or clear preferences and then
 * unregister itself. upgradeConfigRsp and updateOptions are lateinit and set only by checkUpdate,
 * so it must run before the download, install and report methods.
 */
package com.synetix.components.clientupdatev2

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zendedex.community.R
import com.community.common.download.SimpleFileDownloader
import com.tencent.crabshell.HotFixManager
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRsp
import com.community.application.CommunityApplicationLike
import com.synetix.components.clientupdatev2.UpdateCardFactory.Companion.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.TagLogger
import app.prefs.SpUtils
import java.io.File
import java.util.UUID
import java.util.zip.CRC32

class ClientUpdate {
    private companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share a single
         * instance.
         */
        val instance = lazy { ClientUpdate() }
    }

    object ClientUpdateHolder {
        @JvmStatic
        fun getInstance(): ClientUpdate = instance.value
    }

    /**
     * The application context is fetched on first use, so creating the singleton does not need it
     * yet.
     */
    val contextLazy: Lazy<Context> = lazy { CommunityApplicationLike.getContext() }

    /**
     * Set by startDownload to the full package URL and passed to the installer; it stays empty
     * when an already downloaded file is installed without a new download.
     */
    private var downloadUrl: String = ""
    /**
     * At most one receiver is registered: startInstall replaces it, and INSTALL_FINISH unregisters
     * it and sets it to null.
     */
    private var installReceiver: InstallBroadcastReceiver? = null

    private val uuidKey = "uuid"

    private val channelIdKey = "channelid"

    internal val logger = TagLogger("ClientUpdateV2Log")
    /**
     * Used by ShellUnzipCallback as the delay before retrying the install when the app is not in
     * the foreground.
     */
    internal val retryDelayMillis = 1000L

    internal lateinit var upgradeConfigRsp: PullUpgradeConfigRsp

    lateinit var updateOptions: UpdateOptions

    /**
     * The listener receives progress when the dialog drives the download; checkUpdate passes null
     * for a background download.
     */
    internal fun startDownload(context: Context, listener: UpdateDialogActivity.DownloadProgressListener?) {
        val downloadFile = getDownloadFile()
        val downloadFilePath = downloadFile.absolutePath
        // Certificate checking is on here, so a file is reused only if it passes the full check.
        if (isHistoryTaskAvailable(downloadFilePath, true)) {
            // 此时已经下载好, 不下载, 且直接跳出.
            logger.info("点击安装的时候,已经下载好了, 不下载直接安装.")
            onDownloadFinished(context, downloadFilePath)
            return
        }

        // When storage is unusable, the dialog activity is closed so the user is not left waiting
        // on a download that never starts.
        if (!UpdateUtils.canUseSDCard(getContext())) { // 安装前需要重新检测 SDCard
            if (context is UpdateDialogActivity) {
                context.finish()
            }
            logger.info("SDCard not usable")
            return
        }

        // SupervisorJob keeps one failed child from cancelling the scope that
        // ClientUpdateDownloadListener also uses.
        val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        mainScope.launch {
            // An empty name ends the download silently, with no dialog dismissal or report.
            val fileName = UpdateUtils.genDownloadFileName(upgradeConfigRsp, updateOptions)
            if (TextUtils.isEmpty(fileName)) {
                return@launch
            }
            logInfo("fileName=", fileName, logger)
            try {
                // Stored before validation so that startInstall can forward it; it becomes empty
                // when source or its url is missing.
                this@ClientUpdate.downloadUrl = upgradeConfigRsp.source?.url ?: ""

                var usePatch = false
                val downloadUrl = if (upgradeConfigRsp.source == null || TextUtils.isEmpty(upgradeConfigRsp.source?.url)) {
                    ""
                } else {
                    upgradeConfigRsp.source.url
                }

                if (!updateOptions.silentInstall) {
                    UpdateUtils.logger.info("增量包信息为空, 不使用增量更新")
                }

                // Without a URL nothing is downloaded and no callback fires.
                if (downloadUrl.isEmpty()) {
                    logger.info("download url is empty")
                    return@launch
                }

                logger.info("usePatch: $usePatch, downloadUrl: $downloadUrl")
                val downloadListener =
                    ClientUpdateDownloadListener(listener, this@ClientUpdate, mainScope, context, downloadFilePath)
                val downloader = SimpleFileDownloader(
                    downloadUrl, downloadFilePath, downloadListener
                )
                logger.info("begin download...")
                // This scope has no parent job, so cancelling mainScope does not stop a download
                // that has started.
                CoroutineScope(Dispatchers.IO).launch {
                    downloader.start()
                }
            } catch (e: Exception) {
                logger.logTwoArgs("启动下载失败: {}", e.message, e)
            }
        }
    }

    internal fun getContext(): Context {
        return contextLazy.value
    }

    internal fun getDownloadFile(): File {
        val downloadApkName = UpdateUtils.genDownloadFileName(upgradeConfigRsp, updateOptions)
        // All callers compute the same name, so checkUpdate, startDownload and
        // navigateToUpdateDialog agree on one path: <cacheDir>/update/<name>.
        return File(File(getContext().cacheDir, "update"), downloadApkName)
    }

    private fun isHistoryTaskAvailable(filePath: String?, checkCertificate: Boolean): Boolean {
        // A null or empty path, or a missing file, counts as unavailable before UpdateUtils is
        // asked.
        if (filePath.isNullOrEmpty() || !PaddingInsetsListener.fileExists(filePath)) {
            logger.info("History task is not Downloaded.")
            return false
        }
        val certificate = checkCertificate
        val isHistoryTaskAvailable =
            UpdateUtils.isFileAvailable(getContext(), filePath, upgradeConfigRsp.versionCode, certificate)
        logger.logOneArg("History task is isAvailable {}.", isHistoryTaskAvailable)
        return isHistoryTaskAvailable
    }

    /**
     * Entry point after a download finishes, and also used by startDownload when the file already
     * exists.
     */
    fun onDownloadFinished(context: Context, filePath: String) {
        // A missing file reports stage 1 as failed and closes the dialog.
        if (!PaddingInsetsListener.fileExists(filePath)) {
            reportTacticsStart(context, false)
            logger.info("download package error")
            dismissDialog(context, "下载成功, 任务效验失败.")
            return
        }

        reportTacticsStart(context, true)

        // Silent installs always go to the shell release; a first download task goes to the
        // dialog; otherwise the installer activity starts at once.
        if (updateOptions.silentInstall) {
            shellUpdate(filePath)
        } else if (UpdateUtils.isFirstDownloadTask(upgradeConfigRsp)) {
            navigateToUpdateDialog()
        } else {
            startInstall(context, filePath)
        }
    }

    /**
     * 启动安装
     *
     * @param ctx 上下文
     */
    internal fun startInstall(ctx: Context, filePath: String) {
        // An empty path closes the dialog and nothing is installed.
        if (TextUtils.isEmpty(filePath)) {
            logger.info("installer qdDownloadTask is null")
            dismissDialog(ctx, "调用安装, 路径为空")
            return
        }
        logInfo("自升级安装, ", filePath, logger)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!ctx.packageManager.canRequestPackageInstalls()) {
                dismissDialog(ctx, "调用安装, 无安装权限")
            }
        }

        // 这里安装 activity, 从配置读取.
        updateOptions.receiverClass?.let { cls ->
            val receiverClass = cls
            logger.info("startInstallerActivity[$receiverClass]")
            val installer = Intent(ctx, receiverClass)
            installer.putExtra("apk_file_path", filePath)
            installer.putExtra("apk_file_type", "APK")
            installer.putExtra(
                "is_force_update",
                if (::upgradeConfigRsp.isInitialized) upgradeConfigRsp.forceUpdate else false
            )
            installer.putExtra("is_self_update", true)
            installer.putExtra("apk_download_url", downloadUrl)
            val patchInfo = updateOptions.params["apkpure_patch_info"]
            installer.putExtra("apkpure_patch_info", patchInfo as? String ?: "")
            installer.putExtra("apk_install_source", "ClientUpdateV2")
            // The five action strings sent here must match the filter below and the when branches
            // in InstallBroadcastReceiver; otherwise installer results are lost.
            installer.putExtra(
                "local_broadcast_install_start_action",
                "com.synetix.components.clientupdateV2.INSTALL_START"
            )
            installer.putExtra(
                "local_broadcast_install_cancel_action",
                "com.synetix.components.clientupdateV2.INSTALL_CANCEL"
            )
            installer.putExtra(
                "local_broadcast_install_failed_action",
                "com.synetix.components.clientupdateV2.INSTALL_FAILED"
            )
            installer.putExtra(
                "local_broadcast_install_success_action",
                "com.synetix.components.clientupdateV2.INSTALL_SUCCESS"
            )
            installer.putExtra(
                "local_broadcast_install_finish_action",
                "com.synetix.components.clientupdateV2.INSTALL_FINISH"
            )

            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) {
                installer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // Checking resolveActivity first avoids ActivityNotFoundException when no activity
            // matches receiverClass.
            if (installer.resolveActivity(ctx.packageManager) != null) {
                val filter = IntentFilter()
                filter.addAction("com.synetix.components.clientupdateV2.INSTALL_START")
                filter.addAction("com.synetix.components.clientupdateV2.INSTALL_CANCEL")
                filter.addAction("com.synetix.components.clientupdateV2.INSTALL_FAILED")
                filter.addAction("com.synetix.components.clientupdateV2.INSTALL_SUCCESS")
                filter.addAction("com.synetix.components.clientupdateV2.INSTALL_FINISH")

                // The old receiver is removed before a new one is registered, so repeated installs
                // do not leave two receivers handling each broadcast.
                installReceiver?.let { LocalBroadcastManager.getInstance(ctx).unregisterReceiver(it) }
                installReceiver = InstallBroadcastReceiver()
                LocalBroadcastManager.getInstance(ctx).registerReceiver(installReceiver!!, filter)
                // Stage 2 is reported as successful when the installer is launched, before the
                // installer's own result is known.
                reportTacticsEnd(ctx, true)

                UpdateReporter.UpdateRecorder.recordVersionInfo(ctx, upgradeConfigRsp, updateOptions.silentInstall)
                ctx.startActivity(installer)
            } else {
                dismissDialog(ctx, "调用安装 activity, 无法找到对应 activity.")
            }
        }
    }

    /**
     * The dialog gets otherUrl for the "market" and "other" platforms and url for any other
     * platform; an empty URL means no dialog opens.
     */
    private fun navigateToUpdateDialog() {
        val source = upgradeConfigRsp.source
        val url = if (source == null) {
            ""
        } else {
            when (source.platform) {
                "market", "other" -> upgradeConfigRsp.source.otherUrl
                else -> upgradeConfigRsp.source.url
            }
        }
        if (TextUtils.isEmpty(url)) {
            logger.info("navigateToUpdateDialog url is null")
            return
        }
        logger.info("navigateToUpdateDialog url is $url usePatch: false")

        val context = getContext()
        val downloadFile = getDownloadFile()
        val downloadFilePath = downloadFile.absolutePath

        val updateLogger = logger
        logInfo("what's new=: ", upgradeConfigRsp.whatsNew, updateLogger)
        logInfo("platform=: ", upgradeConfigRsp.source?.platform, updateLogger)
        logInfo("packageName=: ", upgradeConfigRsp.packageName, updateLogger)
        updateLogger.info("versionCode=: ${upgradeConfigRsp.versionCode}")
        logInfo("versionName=: ", upgradeConfigRsp.versionName, updateLogger)
        logInfo("updateType=: ", upgradeConfigRsp.updateType, updateLogger)
        updateLogger.info("forceUpdate=: ${upgradeConfigRsp.forceUpdate}")
        updateLogger.info("downloadUrl=: $url")
        updateLogger.info("filePath=: $downloadFilePath")

        // Arguments are positional; both the server forceUpdate and the local
        // updateOptions.forceUpdate are passed, along with the shared download path.
        val dataInfo = DataInfo(
            upgradeConfigRsp.source?.platform ?: "",
            updateOptions.packageName,
            upgradeConfigRsp.versionCode.toInt(),
            upgradeConfigRsp.versionName,
            upgradeConfigRsp.whatsNew,
            upgradeConfigRsp.updateType,
            upgradeConfigRsp.forceUpdate,
            updateOptions.forceUpdate,
            url,
            null,
            downloadFilePath,
            null
        )
        // UpdateDialogActivity.launch receives the application context here, not an Activity.
        UpdateDialogActivity.launch(context, dataInfo, updateOptions.locale, updateOptions.autoCheck, false, null)
    }

    /**
     * Main entry point: it must be called before any other method that reads upgradeConfigRsp or
     * updateOptions.
     */
    fun checkUpdate(upgradeConfigRsp: PullUpgradeConfigRsp, updateOptions: UpdateOptions) {
        this.upgradeConfigRsp = upgradeConfigRsp
        this.updateOptions = updateOptions

        // For a first download task shown in the dialog, a local forced check changes updateType
        // to "normal".
        if (UpdateUtils.isFirstDownloadTask(upgradeConfigRsp)) {
            if (!updateOptions.silentInstall) {
                // 如果设置了强制更新, 则强制升级
                if (updateOptions.forceUpdate) {
                    upgradeConfigRsp.updateType = "normal"
                    logger.info("isImmediatelyUpdate change to normal")
                }
            }
        }

        // A server-side force likewise changes updateType to "normal", in both silent and
        // non-silent modes.
        if (upgradeConfigRsp.forceUpdate) {
            upgradeConfigRsp.updateType = "normal"
            logger.info("forceUpdate change to normal")
        }

        // Stops when the response is incomplete, the version is not newer, or this device is
        // outside the rollout.
        val checkUpdateInfo = checkUpdateInfoAndGray()
        if (!checkUpdateInfo) {
            logger.info("no in checkUpdateInfoAndGray.")
            return
        }

        // The "market" and "other" platforms only open the dialog; no package is downloaded here.
        val platform = upgradeConfigRsp.source?.platform ?: ""
        if (platform == "market") {
            navigateToUpdateDialog()
        } else if (platform == "other") { // 其他应用市场
            navigateToUpdateDialog()
        } else { // 自更新
            val context = getContext()
            if (context == null) {
                logger.info("self in silence time")
                return
            }

            // The silence window applies only to optional, non-silent updates that were not forced
            // locally.
            if (!updateOptions.forceUpdate
                && !updateOptions.silentInstall
                && !upgradeConfigRsp.forceUpdate
            ) {
                // 距上次提示未超过静默时长则不处理
                val lastNotifyTime = SpUtils.getNamedInstance(context, "").prefs.getLong("last_notify_time", -1L)
                val nowTime = System.currentTimeMillis()
                // updateDelayTime is in hours. Example: 24 gives 86,400,000 ms, so a dialog
                // dismissed at time T is not offered again before T plus 24 hours. The default -1
                // (never dismissed) always passes.
                val silenceTime = upgradeConfigRsp.updateDelayTime * 3600000L
                UpdateUtils.logger.logWithArgs(
                    "outSilenceTime,nowTime: {} ,lastNotifyTime: {},  silenceTime: {}",
                    nowTime, lastNotifyTime, silenceTime
                )
                if (nowTime - lastNotifyTime < silenceTime) {
                    logger.info("self in silence time")
                    return
                }
            }

            // 自更新,安装包缺失时需重新下载.
            val downloadFile = getDownloadFile()
            val downloadFilePath = downloadFile.absolutePath
            // 判断本地下载完成的apk是否可用.
            val isAvailable = isHistoryTaskAvailable(downloadFilePath, !updateOptions.silentInstall)
            if (isAvailable) {
                //在历史记录里可找到对应更新包, 直接提示更新
                logger.info("History package is exit and available, use it.")
                val filePath = downloadFile.absolutePath
                if (updateOptions.silentInstall) {
                    shellUpdate(filePath)
                } else {
                    navigateToUpdateDialog()
                }
                return
            }
            // A missing or rejected file is deleted so the new download starts from an empty path.
            downloadFile.delete()
            // 发起下载
            if (UpdateUtils.isFirstDownloadTask(upgradeConfigRsp) || updateOptions.silentInstall) {
                // 强制置为后台下载, 不提示界面.
                startDownload(getContext(), null)
            } else {
                // In this branch the dialog starts the download with its own progress listener.
                navigateToUpdateDialog()
            }
        }
    }

    /**
     * @return 是否进行更新.
     */
    private fun checkUpdateInfoAndGray(): Boolean {
        // Keeps the lateinit reads below from throwing when checkUpdate has not set both fields.
        if (!::updateOptions.isInitialized || !::upgradeConfigRsp.isInitialized) {
            logger.info("updateOptions or upgradeConfigRsp is not isInitialized.")
            return false
        }
        // A response with no source or no platform is treated as offering no update.
        if (upgradeConfigRsp.source?.platform == null) {
            logger.logOneArg("platform is null. serve version: {}", upgradeConfigRsp.versionCode)
            return false
        }
        logger.logTwoArgs(
            "upgradeConfigRsp.updateType: {}, isForce:{}",
            upgradeConfigRsp.updateType,
            upgradeConfigRsp.forceUpdate
        )

        // The server version must be strictly greater; an equal version is not an update. The
        // toast appears only when the local forceUpdate option is set.
        val hasUpdate = upgradeConfigRsp.versionCode.toLong() > updateOptions.versionCode
        if (!hasUpdate) {
            if (updateOptions.forceUpdate) {
                Toast.makeText(getContext(), R.string.client_update_already_latest_version, Toast.LENGTH_SHORT).show()
            }
            logger.info("server versionCode =${upgradeConfigRsp.versionCode},but app versionCode=${updateOptions.versionCode}")
            return false
        }

        val isGrayEnabled = checkUpdatePercent()
        if (!isGrayEnabled) {
            logger.info("checkUpdatePercent fail.")
            return false
        }
        return hasUpdate
    }

    /**
     * 检测灰度开关, 用于灰度的升级逻辑.
     * 强制更新或比例为 100 时直接更新.
     * 本地没有记录时随机一下, 除以100, 看是否小于下载比例, 结果保存到本地.
     */
    private fun checkUpdatePercent(): Boolean {
        // The outcome is kept in "update_beta" so a device stays in or out of the rollout across
        // checks.
        val result: Boolean

        val context = getContext()
        context ?: return false

        // Forced updates and a 100 percent rollout skip sampling and ignore the stored value.
        if (upgradeConfigRsp.forceUpdate || upgradeConfigRsp.betaPercent == 100) {
            return true
        }

        val updateBetaPersistKey = "update_beta"

        val beta = SpUtils.getNamedInstance(context, "").prefs.getInt(updateBetaPersistKey, -1)
        // The stored value counts as "selected" only when it equals 100; -1 means the device was
        // never sampled.
        if (beta != -1) {
            UpdateUtils.logger.logOneArg("local update beta = {}", beta == 100)
            result = (beta == 100)
        } else { // 本地没有记录, 随机生成.
            val uuid = UUID.randomUUID().toString()
            // CRC32 of a random UUID, taken modulo 100, gives a value from 0 to 99. Example:
            // betaPercent 30 and checksum 17 select the device (17 < 30); checksum 45 does not.
            val checksum: Long = CRC32().run {
                update(uuid.toByteArray())
                getValue() % 100
            }

            val betaPercent = upgradeConfigRsp.betaPercent

            result = checksum < betaPercent
            UpdateUtils.logger.logTwoArgs("update beta percent ={}, random beta={}", betaPercent, result)
            var betaValue = betaPercent
            if (result) {
                betaValue = 100
            }
            // Stores 100 when the device is selected and betaPercent when it is not. A stored 30
            // then reads back as not selected, until install cancel or failure resets the key to
            // -1 and sampling runs again.
            SpUtils.getNamedInstance(context, "").putInt3(betaValue, updateBetaPersistKey)
        }

        return result
    }

    /**
     * Reports stage value 1 for the current tacticsId, so upgradeConfigRsp must already be set.
     */
    fun reportTacticsStart(context: Context, result: Boolean) {
        UpdateReporter.UpdateRecorder.reportEvent(
            context,
            upgradeConfigRsp.tacticsId,
            1,
            result
        )
    }

    /**
     * Reports stage value 2 for the current tacticsId; it is called from startInstall and
     * ShellUnzipCallback.
     */
    internal fun reportTacticsEnd(context: Context, result: Boolean) {
        UpdateReporter.UpdateRecorder.reportEvent(
            context,
            upgradeConfigRsp.tacticsId,
            2,
            result
        )
    }


    /**
     * 调用套壳的自更新
     *
     * @param filePath 文件路径
     */
    private fun shellUpdate(filePath: String) {
        // An empty path is ignored without reporting stage 2.
        if (TextUtils.isEmpty(filePath)) {
            logger.info("shellUpdate qdDownloadTask is null")
            return
        }
        logInfo("使用套壳进行更新, filePath: ", filePath, logger)

        // GlobalScope ties the release to no lifecycle; its result arrives only through
        // ShellUnzipCallback.
        GlobalScope.launch(Dispatchers.IO) {
            HotFixManager.getInstance().releaseNewApk(getContext(), filePath, ShellUnzipCallback(this@ClientUpdate))
        }
    }

    /**
     * The update dialog was closed without updating: an optional update starts its silence window
     * (last_notify_time, read by checkUpdate); then the listener is told.
     */
    fun hideUpdateDialog(dataInfo: DataInfo, listener: DialogInterface.OnClickListener?) {
        // Forced updates never start the silence window, so they are offered again on the next
        // check.
        if (!dataInfo.forceUpdate) {
            SpUtils.getNamedInstance(getContext(), "").prefs.edit()
                .putLong("last_notify_time", System.currentTimeMillis()).apply()
        }
        // The dialog argument is null, so the listener must not rely on it.
        listener?.onClick(null, DialogInterface.BUTTON_NEGATIVE)
    }

    /**
     * Only an UpdateDialogActivity context is finished; any other context only produces the log
     * line.
     */
    fun dismissDialog(appContext: Context?, message: String?) {
        logger.info("来自于: $message, 关闭弹窗")
        if (appContext is UpdateDialogActivity) {
            appContext.finish()
        }
    }

    /**
     * 接收安装内嵌安装首发过来的广播
     */
    internal inner class InstallBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                logger.info("intent is null.")
                return
            }
            logger.info("InstallBroadcastReceiver, intent action[" + intent.action + "]")
            when (intent.action) {
                "com.synetix.components.clientupdateV2.INSTALL_START" -> {
                    logger.info("installer onStart")
                }

                "com.synetix.components.clientupdateV2.INSTALL_CANCEL" -> {
                    logger.info("installer onCancel")
                    // Resetting to -1 makes the next checkUpdatePercent sample again.
                    SpUtils.getNamedInstance(getContext(), "").putInt3(-1, "update_beta")
                }

                "com.synetix.components.clientupdateV2.INSTALL_FAILED" -> {
                    logger.info("installer onFailure")
                    SpUtils.getNamedInstance(getContext(), "").putInt3(-1, "update_beta")
                }

                "com.synetix.components.clientupdateV2.INSTALL_SUCCESS" -> {
                    logger.info("installer onSuccess")
                    val utils = SpUtils.getNamedInstance(getContext(), "")
                    // Success clears the whole named preference file, including last_notify_time
                    // and update_beta.
                    utils.prefs.edit().clear().apply()
                }

                "com.synetix.components.clientupdateV2.INSTALL_FINISH" -> {
                    val appContext4 = context
                    // Stops when the receiver was already removed, so a repeated FINISH broadcast
                    // changes nothing.
                    if (appContext4 == null || installReceiver == null) {
                        return
                    }
                    val it = LocalBroadcastManager.getInstance(appContext4)
                    installReceiver?.let { it2 -> it.unregisterReceiver(it2) }
                    // Clearing the field lets the next startInstall register a fresh receiver
                    // without first unregistering one.
                    installReceiver = null
                }
            }
        }
    }
}

package com.community.common.updateV2

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.shell.ShellSettings
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.application.CommunityApplicationLike
import com.google.protobuf.nano.MessageNano
import com.synetix.components.clientupdatev2.DataInfo
import com.synetix.components.clientupdatev2.UpdateDialogActivity
import com.tencent.crabshell.HotFixManager
import com.tencent.trpcprotocol.projecta.app_auto_upgrade.app_auto_upgrade.nano.PullUpgradeConfigRspV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger2
import java.io.File
import java.util.Collections

/**
 * The second client update ("update v2"): the server hands out an update task (its id and the
 * package url); the package is downloaded into the cache and released through the crab shell
 * (InstallUnzipCallback reports the install). The task id travels in [reportParams].
 */
object UpdateManagerV2 {

    /** Where the update config was fetched from. */
    enum class Source {
        Activity
    }

    val logger = Logger2("UpdateManagerV2")

    /** True from the start of an update's download until its install is done or given up. */
    @Volatile
    var isUpdating = false

    /** Event params of the update in hand. */
    val reportParams: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    private const val COMMAND_PULL_CONFIG = "pull_upgrade_config_v2"
    private const val KEY_TASK_ID = "update_v2_task_id"
    private const val KEY_CONFIG = "update_v2_config"
    private const val DOWNLOAD_DIR = "update_v2"

    private const val KEY_LAST_FETCH_TIME = "update_v2_last_fetch_time"
    private const val FETCH_INTERVAL_MS = 24 * 60 * 60 * 1000L

    private val context: Context
        get() = CommunityApplicationLike.getContext()

    /** The config is fetched at most once a day (FetchUpdateV2Continuation records each fetch). */
    fun isEnabled(): Boolean {
        val last = ShellSettings.getDataLong(context, KEY_LAST_FETCH_TIME, 0L)
        return System.currentTimeMillis() - last >= FETCH_INTERVAL_MS
    }

    /** Asks the server for an update task; null when the request fails. */
    suspend fun fetchConfig(): PullUpgradeConfigRspV2? {
        val ctx = context
        val body = LinkedHashMap<String, Any?>()
        body["package_name"] = ctx.packageName
        body["version_code"] = versionCode(ctx)
        body["task_id"] = ShellSettings.getDataString(ctx, KEY_TASK_ID) ?: ""
        val result = SuspendRequestUtils.requestCommand(COMMAND_PULL_CONFIG, PullUpgradeConfigRspV2::class.java, body)
        if (!result.hasData) {
            logger.info("fetch config failed: ${result.code}, ${result.message}")
            return null
        }
        return result.data
    }

    private fun versionCode(ctx: Context): Long = try {
        @Suppress("DEPRECATION")
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode.toLong()
    } catch (e: Exception) {
        0L
    }

    fun saveTaskId(taskId: String?) {
        val id = taskId ?: ""
        ShellSettings.putData(context, KEY_TASK_ID, id)
        reportParams["task_id"] = id
    }

    fun saveConfig(rsp: PullUpgradeConfigRspV2) {
        ShellSettings.putData(context, KEY_CONFIG, Base64.encodeToString(MessageNano.toByteArray(rsp), Base64.NO_WRAP))
    }

    /** The file an update task's package is downloaded to; its name is empty when the url names none. */
    fun getFileInfo(rsp: PullUpgradeConfigRspV2): File = downloadFile(rsp.downloadUrl)

    private fun downloadFile(url: String?): File {
        val name = if (url.isNullOrEmpty()) null else Uri.parse(url).lastPathSegment
        if (name.isNullOrEmpty()) return File("")
        return File(File(context.cacheDir, DOWNLOAD_DIR), name)
    }

    /**
     * Starts the task of a fetched config: a config with an error code or without a package url,
     * or one that comes while another update runs, is only logged.
     */
    fun handleConfig(rsp: PullUpgradeConfigRspV2, source: Source) {
        if (rsp.retcode != 0) {
            logger.info("config error: ${rsp.retcode}, ${rsp.errmsg}")
            return
        }
        if (rsp.downloadUrl.isNullOrEmpty()) {
            logger.info("no update task")
            return
        }
        if (isUpdating) {
            logger.info("an update is already running")
            return
        }
        isUpdating = true
        reportParams["source"] = source.name
        val file = getFileInfo(rsp)
        file.parentFile?.mkdirs()
        val taskId = rsp.taskId ?: ""
        val filePath = file.absolutePath
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        val listener = object : UpdateDialogActivity.DownloadProgressListener {
            override fun onSuccess() {
                release(taskId, filePath)
            }

            override fun onProgress(progress: Int) {
            }
        }
        scope.launch {
            DownloadTaskCoroutine(rsp, filePath, scope, context, listener).run()
        }
    }

    /** Hands the downloaded package to the crab shell; InstallUnzipCallback reports the result. */
    private fun release(taskId: String, filePath: String) {
        CoroutineScope(Dispatchers.IO).launch {
            HotFixManager.getInstance().releaseNewApk(context, filePath, InstallUnzipCallback(taskId, filePath))
        }
    }

    /** Downloads the package of the update dialog's data; the listener hears progress and success. */
    fun downloadApk(dataInfo: DataInfo, listener: UpdateDialogActivity.DownloadProgressListener?) {
        val file = downloadFile(dataInfo.downloadUrl)
        file.parentFile?.mkdirs()
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        scope.launch {
            SimpleDownloadTaskCoroutine(file, dataInfo, file.absolutePath, scope, listener).run()
        }
    }
}

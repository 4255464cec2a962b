/*
 * Runs one of three jobs selected by taskType, with context and taskParams cast to what that job
 * needs. The jobs report a notification pop click, tell an install observer that an install
 * started, or build and send an incremental-update request. The update job collects the installed
 * APK's hash values and version code into one UpdateInfo and posts it as ius_get_update. The reply
 * goes to UpdateResponseCallback along with the PatchUpdateManager.
 */
package com.brilatia.aegon.main.activity

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import app.booster.task.AppUtils
import oi.CollectionUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.GetUpdateReq
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.GetUpdateRsp
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateInfo
import app.prefs.XInstallerLogger
import installer.TaskObserver
import notification.PreferencesHolder
import app.patchupdate.PatchUpdateManager
import app.patchupdate.UpdateFailureCallback
import app.patchupdate.UpdateResponseCallback
import components.HttpClient2
import app.upload.UploadUtils

class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField val context: Any?,
    @JvmField val taskParams: Any?
) : Runnable {

    override fun run() {
        // Any taskType other than 0, 1 or 2 does nothing.
        when (taskType) {
            TYPE_REPORT_CLICK_POP -> {
                // The cast is unchecked, so taskParams must be a HashMap of string keys and
                // values.
                PreferencesHolder.reportClickPop(context as Context, taskParams as HashMap<String, String>)
                AppLogger.d("onReceiveNotification", "---------reportClickPop---------")
            }
            TYPE_INSTALL_OBSERVER ->
                notifyInstallStart(context as TaskObserver, taskParams as XApkInfo)
            TYPE_UPDATE_INFO ->
                handleUpdateInfo(context as AppDetailInfoProtos.AppDetailInfo, taskParams as PatchUpdateManager)
        }
    }

    // Уведомление наблюдателя установки; ошибки только логируются.
    private fun notifyInstallStart(taskObserver: TaskObserver, apkInfo: XApkInfo) {
        try {
            // Only Exception is caught, and its message is logged with the text "finish" even
            // though onStart is the call made.
            taskObserver.onStart(apkInfo)
        } catch (exception: Exception) {
            val message = "Notify install finish exception: " + exception.message
            // XInstallerLogger's delegate is used when one is set; otherwise android Log is used,
            // with the same tag.
            val logger = XInstallerLogger.delegate
            if (logger != null) {
                logger.w("XInstaller|InstallObservers|", message)
            } else {
                Log.w("XInstaller|InstallObservers|", message)
            }
        }
    }

    // Запрос инкрементного обновления для приложения.
    private fun handleUpdateInfo(
        appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
        patchUpdateManager: PatchUpdateManager
    ) {
        val updateReq = GetUpdateReq()
        val context = CommunityApplicationLike.Companion.getContext()
        // When appInfo is null, both hash helpers receive a null path and oldVersionCode becomes
        // -1.
        val appInfo = AppUtils.getAppInfo(context, appDetailInfo.packageName)
        System.currentTimeMillis()
        val updateInfo = UpdateInfo()
        updateInfo.cutEcodMd5 = CollectionUtils.getCutMd5(appInfo?.sourceDir)
        updateInfo.sha1 = UploadUtils.fileHash(appInfo?.sourceDir)
        updateInfo.packageName = appDetailInfo.packageName
        updateInfo.oldVersionCode = appInfo?.versionCode?.toLong() ?: -1L
        try {
            // If this throws, newVersionCode keeps its default and the request is still sent.
            updateInfo.newVersionCode = appDetailInfo.versionCode.toLong()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Only the path part of the asset URL is sent, so the scheme, host and query are dropped,
        // leaving something like /a/b.apk.
        updateInfo.newFid = Uri.parse(appDetailInfo.asset.url).path
        System.currentTimeMillis()
        AppLogger.isDebugEnabled()

        // Создание запроса на инкрементное получение обновления
        updateReq.updates = arrayOf(updateInfo)

        // The builder holds the command, method, body and both callbacks, and nothing is sent
        // until execute is called.
        val resultCallback = HttpClient2.RequestBuilder().apply {
            command = "ius_get_update"
            method = "POST"
            body = updateReq
            onResponse(
                GetUpdateRsp::class.java,
                UpdateResponseCallback(patchUpdateManager, appDetailInfo)
            )
            onFailure(UpdateFailureCallback())
        }
        resultCallback.execute()
    }

    companion object {
        /**
         * The constants are private, so callers pass 0, 1 or 2 directly.
         */
        private const val TYPE_REPORT_CLICK_POP = 0
        private const val TYPE_INSTALL_OBSERVER = 1
        private const val TYPE_UPDATE_INFO = 2
    }
}

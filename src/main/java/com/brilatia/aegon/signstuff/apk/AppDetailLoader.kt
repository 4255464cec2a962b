package com.brilatia.aegon.signstuff.apk

import android.content.Context
import android.content.pm.PackageManager
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.proto.nano.AppDetailInfoProtos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import logging.Logger2

/**
 * Shows an install link's app ([packageName]) on [callback]: ActionDispatcher (kind 0) hands the
 * loaded app detail's title, icon and version to it; when the app is not installed, its download
 * task is looked up and handed on through [onDownloadTaskChecked], and [receiver] (an
 * InstalledChecker) follows the task's later changes. Work on the main thread runs in [scope].
 */
class AppDetailLoader(
    private val context: Context,
    @JvmField val packageName: String,
    @JvmField var callback: Callback?
) {

    /** Where the app's detail and its install or download state are shown. */
    interface Callback {
        fun setTitle(title: String)
        fun setIconUrl(iconUrl: String)
        fun setVersionCode(versionCode: Int)

        /** The app is installed: there is nothing to download. */
        fun onInstalled()

        /** The app's download task, null when there is none; downloaded: it finished successfully. */
        fun onDownloadTask(task: DownloadTask?, downloaded: Boolean)
    }

    @JvmField
    var receiver: DownloadEvent.Receiver? = null

    @JvmField
    val scope: CoroutineScope = MainScope()

    fun context(): Context = context

    /** Whether the app is installed; if so, [callback] is told. */
    fun isInstalledCheck(callback: Callback?): Boolean {
        val installed = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        if (installed) {
            callback?.onInstalled()
        }
        return installed
    }

    /** Hands the app's download task to [callback]; hit: the task finished successfully. */
    fun onDownloadTaskChecked(hit: Boolean, detail: AppDetailInfoProtos.AppDetailInfo, task: DownloadTask?) {
        logger.info("download task of ${detail.packageName}: hit=$hit, task=$task")
        callback?.onDownloadTask(task, hit)
    }

    companion object {
        @JvmField
        val logger = Logger2("AppDetailLoader")
    }
}

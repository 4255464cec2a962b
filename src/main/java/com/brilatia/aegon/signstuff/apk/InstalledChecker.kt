package com.brilatia.aegon.signstuff.apk

import android.content.Context
import com.brilatia.aegon.app.event.DownloadEvent
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.proto.nano.AppDetailInfoProtos

/**
 * Follows the download of an install link's app ([detail]) for [loader]: on each status change
 * of its task the app is checked again; once it is installed the receiver is let go, else the
 * task is handed on as a fresh check.
 */
class InstalledChecker(
    private val loader: AppDetailLoader,
    private val detail: AppDetailInfoProtos.AppDetailInfo
) : DownloadEvent.DownloadListener {

    override fun onDownloadStatusChanged(context: Context, downloadTask: DownloadTask) {
        if (downloadTask.packageName != detail.packageName) {
            return
        }
        if (loader.isInstalledCheck(loader.callback)) {
            loader.receiver?.unregister()
        } else {
            loader.onDownloadTaskChecked(downloadTask.isSuccess, detail, downloadTask)
        }
    }
}

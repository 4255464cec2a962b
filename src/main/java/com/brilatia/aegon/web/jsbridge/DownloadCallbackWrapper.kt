/*
 * Forwards each install callback to an ApJsApi.DownloadListener, and when app details arrive, it
 * also navigates according to source.
 */
package com.brilatia.aegon.web.jsbridge

import android.app.Activity
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import app.booster.task.AppUtils
import java.util.LinkedHashMap

class DownloadCallbackWrapper(
    private val listener: ApJsApi.DownloadListener,
    private val source: String?,
    private val context: Activity,
    private val packageName: String?
) : AppUtils.InstallCallback {
    override fun onDownloadSuccess(task: QDDownloadTaskInternal?) {
        listener.onDownloadSuccess(task)
    }

    override fun onMessage(error: String?, message: String?) {
        // Both strings go to onDownloadError unchanged, so the listener treats every message as an
        // error.
        listener.onDownloadError(error, message)
    }

    override fun onTaskReady(task: DownloadTask?) {
        listener.onTaskReady(task)
    }

    override fun onAppDetail(info: AppDetailInfoProtos.AppDetailInfo?) {
        // The listener is told first. Then source "detail" opens the detail page for packageName,
        // and "download" opens the download manager with an empty parameter map. A null source or
        // any other value only notifies the listener.
        listener.onDetailLoaded(info)
        when (source) {
            "detail" -> {
                AppNavigator.openAppDetail(
                    context,
                    SimpleDisplayInfo.fromPackageName(packageName),
                    null,
                    null
                )
            }
            "download" -> {
                AppNavigator.openManager(
                    context,
                    4,
                    "DownloadManagement",
                    LinkedHashMap<String, String>()
                )
            }
        }
    }

    override fun onInstallFinished(finished: Boolean) {
        listener.onInstallFinished(finished)
    }
}

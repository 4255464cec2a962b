/*
 * Retention popup for a cancelled download. Its dismiss action restarts the task tagged with pop
 * type "Retention_pop_2", and it supplies the exit text, the title text and the tracking params
 * for that pop type.
 */
package com.brilatia.aegon.popups.download.retain

import android.content.Context
import android.view.ContextThemeWrapper

import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.main.base.BaseActivity
import com.zendedex.community.R
import toast.DebugToast

import java.util.LinkedHashMap

class CanceledDownloadRetainDialog(context: Context, downloadTask: DownloadTask) : DownloadRetainDialog(context, downloadTask) {
    override fun dismissDialog() {
        DebugToast.show(context, "开始下载任务")
        val task = this.task
        // The pop type is set before startDownload so the restarted task already carries it.
        task.statInfo.popType = "Retention_pop_2"
        DownloadManager.startDownload(context, task, false)
        dismiss()
    }

    override val exitText: String get() {
        return context.getString(R.string.exit)
    }

    override val titleText: String get() {
        // retain_title_2 is used as a format pattern, with the display title as its only argument.
        return context.getString(R.string.retain_title_2).format(displayInfo.getTitle())
    }

    override fun buildStatParams(context: Context): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        if (context is BaseActivity) {
            (context as BaseActivity).getScene().also { map["scene"] = it }
        }
        // For a ContextThemeWrapper over a BaseActivity, the first check fails and the scene comes
        // from baseContext. A context passing both checks gets its scene overwritten here.
        if (context is ContextThemeWrapper) {
            with(context as ContextThemeWrapper) {
                if (baseContext is BaseActivity) {
                    (baseContext as BaseActivity).getScene().also { map["scene"] = it }
                }
            }
        }
        map["package_name"] = displayInfo.getPackageName()
        map["pop_type"] = "Retention_pop_2"
        return map
    }

    override val statPopType: String get() {
        return "Retention_pop_2"
    }
}

package com.brilatia.aegon.person.activity.debug

import android.content.Context
import com.brilatia.aegon.app.model.AssetInfo
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.impl.LibraryAdapterActivator
import tasks.Task
import tasks.TaskExecutor
import java.io.File

/**
 * Runs one of several deferred actions, chosen by caseId.
 */
class SwitchRunnable(val target: Any?, val arg: Any?, val extra: Any?, caseId: Int) : Runnable {
    /**
     * caseId decides how target, arg and extra are cast; a mismatched type throws
     * ClassCastException when run, not when constructed.
     */
    private val caseId: Int = caseId
    override fun run() {
        when (caseId) {
            0 -> {
                // Case 0 needs a non-null File and AssetInfo; these casts throw on null.
                val path = (arg as File).path
                val packageName = (extra as AssetInfo).packageName

                (target as RefreshWorker).runInstallTask(path, packageName)
            }
            // Cases 1 and 2 use nullable casts, so null arg and extra are passed through.
            1 -> {
                VideoReportInner.getInstance().setPageParams(
                    target, arg as String?,
                    extra as Map<String, Any?>?
                )
            }
            2 -> {
                LibraryAdapterActivator.activate(
                    target as LibraryAdapterActivator,
                    arg as Context?,
                    extra as AppMetricaLibraryAdapterConfig?
                )
            }
            else -> {
                // Every other caseId lands here. On the executor, runnable runs before onFinished,
                // and a null one is skipped; if runnable throws, onFinished is not reached.
                val taskExecutor = target as TaskExecutor
                val callback = extra as Task.Callback?
                val runnable = arg as Runnable?

                taskExecutor.executor.execute {
                    runnable?.run()
                    callback?.onFinished()
                }
            }
        }
    }
}

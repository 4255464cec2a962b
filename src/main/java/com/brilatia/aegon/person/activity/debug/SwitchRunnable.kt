package com.brilatia.aegon.person.activity.debug

import android.content.Context
import com.brilatia.aegon.app.model.AssetInfo
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * Runs one of several deferred actions, chosen by caseId.
 */
class SwitchRunnable(val target: Any?, val arg: Any?, val extra: Any?, caseId: Int) : Runnable {
    /**
     * The AppMetrica adapter activation and task-executor kinds that R8 had merged in had no
     * caller in the app and are dropped. caseId decides how target, arg and extra are cast; a mismatched type throws
     * ClassCastException when run, not when constructed.
     */
    private val caseId: Int = caseId
    override fun run() {
        when (caseId) {
            0 -> {
                // Case 0 needs a non-null File and AssetInfo; these casts throw on null.
                val file = arg as File
                (extra as AssetInfo).packageName

                // The install test runs again on the same file, off the calling thread.
                GlobalScope.launch { (target as RefreshWorker).runInstallTest(file) }
            }
            // Case 1 uses nullable casts, so null arg and extra are passed through.
            1 -> {
                VideoReportInner.getInstance().setPageParams(
                    target, arg as String?,
                    extra as Map<String, Any?>?
                )
            }
        }
    }
}

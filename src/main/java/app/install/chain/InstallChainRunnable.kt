/*
 * Runs an install task through a fixed ten-step interceptor chain, resuming at the step the task
 * last recorded. runInterceptors builds the list, chooses the starting index and hands control to
 * RealInterceptorChain, which walks the list one interceptor at a time. run wraps this so that a
 * synchronous exception becomes a task failure posted to the main thread.
 */
package app.install.chain

import android.os.Handler
import android.os.Looper
import com.brilatia.components.xinstaller.task.InstallTask as XInstallTask
import installer.InstallAction
import installer.InstallTask
import app.install.AppInstallInterceptor
import interceptor.CheckDuplicatedInterceptor
import app.install.CheckSignInterceptor
import app.install.CheckVersionInterceptor
import app.install.InstallPermissionInterceptor
import app.install.InstallTaskBuildInterceptor
import app.install.MiuiCheckInterceptor
import app.install.ObbInstallInterceptor
import app.install.ParserInterceptor
import app.install.StorePermissionInterceptor
import app.prefs.XInstallerLogger as LogUtils

class InstallChainRunnable(val installTask: InstallTask) : Runnable {

    companion object {
        /**
         * Created on first use and shared by all instances; it delivers failures on the main
         * looper.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }

    fun runInterceptors() {
        val interceptors: ArrayList<InstallAction> = ArrayList<InstallAction>().also {
            it.add(InstallTaskBuildInterceptor())
            it.add(InstallPermissionInterceptor())
            it.add(CheckDuplicatedInterceptor())
            it.add(ParserInterceptor())
            it.add(CheckVersionInterceptor(0))
            it.add(CheckSignInterceptor())
            it.add(MiuiCheckInterceptor())
            it.add(StorePermissionInterceptor())
            it.add(ObbInstallInterceptor())
            it.add(AppInstallInterceptor())
        }
        // The list order matters because the step tag saved on the task is matched against it.
        // With no match, an XInstallTask starts at index 1, skipping InstallTaskBuildInterceptor,
        // and any other task starts at index 0.
        var nextInterceptorIndex = interceptors.indexOfFirst { it.tag == installTask.step }
        if (nextInterceptorIndex < 0 && installTask is XInstallTask) {
            nextInterceptorIndex = 1
        } else if (nextInterceptorIndex < 0) {
            nextInterceptorIndex = 0
        }
        RealInterceptorChain(this, interceptors, nextInterceptorIndex, installTask, null).bind(installTask)
    }

    override fun run() {
        try {
            runInterceptors()
        } catch (e: Exception) {
            LogUtils.e("RealExecute", "get response with interceptor chain error, [${e.message
                    ?: "unknown exception"}]")
            mainHandler.post {
                installTask.fail(6006, installTask.xApk, e.message ?: "unknown exception")
            }
        }
    }
}

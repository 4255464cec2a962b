/*
 * Follows the same resume-and-run flow as InstallChainRunnable, but over a two-step chain that
 * ends in PreapprovalInterceptor instead of the full check sequence.
 */
package app.install.chain

import android.os.Handler
import android.os.Looper
import com.brilatia.components.xinstaller.task.InstallTask as XInstallTask
import installer.InstallAction
import installer.InstallTask
import app.install.PreapprovalInterceptor
import app.install.InstallTaskBuildInterceptor
import app.prefs.XInstallerLogger as LogUtils

class SimpleInstallChainRunnable(val installTask: InstallTask) : Runnable {

    companion object {
        /**
         * Created lazily and shared by all instances, for posting failures on the main thread.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }

    /**
     * A two-step chain: build the task, then install with PreapprovalInterceptor.
     */
    fun runInterceptors() {
        val interceptors: ArrayList<InstallAction> = ArrayList<InstallAction>().also {
            it.add(InstallTaskBuildInterceptor())
            it.add(PreapprovalInterceptor())
        }
        // Resumes at the saved step. An XInstallTask with no match starts directly at
        // PreapprovalInterceptor; any other task starts with the build step.
        var nextInterceptorIndex = interceptors.indexOfFirst { it.tag == installTask.step }
        if (nextInterceptorIndex < 0 && installTask is XInstallTask) {
            nextInterceptorIndex = 1
        } else if (nextInterceptorIndex < 0) {
            nextInterceptorIndex = 0
        }
        // Control passes to the chain node, which moves to a worker thread if it is called on the
        // main thread.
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

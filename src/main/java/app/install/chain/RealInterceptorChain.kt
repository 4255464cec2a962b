/*
 * Represents one node of the install interceptor chain. It runs the interceptor at its index and
 * passes that interceptor a node for index + 1, whose bind runs the following interceptor. Each
 * node is also the TaskFactory the interceptor receives, with create returning the task.
 */
package app.install.chain

import android.os.Looper
import com.brilatia.components.xinstaller.TaskExecutor
import com.brilatia.components.xinstaller.exception.XInstallerException
import com.brilatia.components.xinstaller.task.InstallTask as XInstallTask
import installer.InstallAction
import installer.InstallTask
import app.prefs.XInstallerLogger as LogUtils

class RealInterceptorChain(
    val execute: Runnable,
    val interceptors: ArrayList<InstallAction>,
    val index: Int,
    val installTask: InstallTask,
    taskFactory: InstallAction.TaskFactory?
) : InstallAction.TaskFactory {

    override fun bind(installTask: InstallTask) {
        // Ends the walk once the index is past the last interceptor or the task reports
        // cancellation.
        if (index >= interceptors.size || installTask.isCancelled()) {
            LogUtils.d("RealInterceptorChain", "The chain had process finish.")
        } else {
            // A call on the main thread is re-posted to TaskExecutor and returns at once; the
            // re-run finds itself off the main thread and proceeds.
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                LogUtils.d("RealInterceptorChain", "The current work is on the main thread and needs to be switched to the sub thread.")
                TaskExecutor.execute {
                    bind(installTask)
                }
                return
            }
            val nextChain: RealInterceptorChain = RealInterceptorChain(execute, interceptors, index + 1, installTask, this)
            val interceptor: InstallAction = interceptors[index]
            LogUtils.d(interceptor.tag, "Start process ${interceptor.tag} chain[$index].")

            try {
                (installTask as? XInstallTask)?.step = interceptor.tag
                interceptor.execute(nextChain)
            } catch (e: Exception) {
                LogUtils.e(interceptor.tag, "Process interceptor error, [${e.message
                        ?: "unknown exception"}]")
                // An XInstallerException supplies its own code; any other exception fails with
                // 6006, and the message is prefixed with the interceptor tag.
                val code = if (e is XInstallerException) {
                    e.code
                } else {
                    6006
                }
                installTask.fail(code, installTask.xApk, "${interceptor.tag}: ${e.message ?: "unknown exception"}")
            }
        }
    }

    override fun create(): InstallTask = installTask
}

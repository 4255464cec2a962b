/*
 * Turns the chain's wrapper task into a shared install task, so that requests for the same package
 * attach to one delegate instead of starting a second install. Under a lock on the manager's task
 * list it finds an existing task by package or creates and registers a new one, then subscribes
 * the wrapper as a listener. If that delegate is already running, the wrapper is only told that
 * installing has started and the chain goes no further. Otherwise the delegate is prepared and
 * handed on to the next step.
 */
package app.install

import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.exception.XInstallerException
import com.brilatia.components.xinstaller.task.InstallTask as DefaultInstallTask
import com.brilatia.components.xinstaller.task.InstallTaskManager
import com.brilatia.components.xinstaller.task.WrapInstallerTask
import installer.InstallAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class InstallTaskBuildInterceptor : InstallAction {

    override val tag: String = "InstallTaskBuildInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        XInstallerLogger.debug(tag, "Start installTask build interceptor.")
        val installTask = nextChain.installTask
        // A task that is not a wrapper cannot share a delegate, so the chain aborts here with code
        // 6006.
        val wrapInstallerTask = if (installTask is WrapInstallerTask) installTask
        else throw XInstallerException(
            6006,
            "InstallTask build type conversion exception"
        )
        if (wrapInstallerTask.delegate == null) {
            // Lookup and insert happen under one lock on the task list, so two concurrent requests
            // for the same package cannot both miss and each add a task.
            synchronized(InstallTaskManager.tasks) {
                var delegate =
                    InstallTaskManager.findTaskByPackageName(wrapInstallerTask.xApk)
                if (delegate == null) {
                    // The new task takes the current time in milliseconds as its first argument,
                    // along with the wrapper's silent, forced and optional flags.
                    delegate = DefaultInstallTask(
                        System.currentTimeMillis(),
                        wrapInstallerTask.xApk.copy(),
                        wrapInstallerTask.silent,
                        wrapInstallerTask.forced,
                        wrapInstallerTask.optional
                    )
                    InstallTaskManager.tasks.add(delegate)
                }
                wrapInstallerTask.delegate = delegate
                // Registering the wrapper as a listener lets events from a shared delegate reach
                // every wrapper that joined it.
                delegate.addListener(wrapInstallerTask)
            }
        }
        val delegate = wrapInstallerTask.delegate ?: throw XInstallerException(
            6006,
            "Not install task need to do."
        )
        // With a running delegate the chain is not continued: the wrapper gets onStart on the main
        // thread and then follows the run already in progress through its listener events.
        if (delegate.isRunning) {
            XInstallerLogger.info(tag, "The task[${delegate.deadline}] had executing.")
            // 开始任务
            GlobalScope.launch(Dispatchers.Main) {
                wrapInstallerTask.onStart(wrapInstallerTask.xApk)
            }
        } else {
            // 返回产生的新的组装后的任务
            delegate.prepare(delegate.xApk)
            // The delegate itself, not the wrapper, continues down the chain, so later steps act
            // on the shared task.
            nextChain.bind(delegate)
        }
    }
}

package interceptor

import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.task.InstallTaskManager
import installer.InstallAction

/**
 * Installs run one at a time, in the order of the task queue. A task that is not at the head of
 * the queue stops here; when the running task ends it starts the next one in the queue, which
 * resumes at this step.
 */
internal class CheckDuplicatedInterceptor : InstallAction {

    override val tag: String = "CheckDuplicatedInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val first = InstallTaskManager.getFirstTask()
        if (first != null && first !== installTask && first.isRunning) {
            XInstallerLogger.i(tag, "Another install task[${first.deadline}] is running, wait for it. ${installTask.xApk}")
            return
        }
        nextChain.bind(installTask)
    }
}

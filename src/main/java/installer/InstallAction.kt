package installer

import app.install.chain.RealInterceptorChain

/**
 * One step of the install chain (parse, storage check, OBB copy, build the task, ...). It works on
 * the chain's task and continues the chain by binding the task to nextChain, or ends it by failing
 * the task.
 */
interface InstallAction {
    /** The step's name, in logs and as the task's current step. */
    val tag: String

    fun execute(nextChain: RealInterceptorChain)

    /** A link of the chain: binding a task runs the next step on it. */
    interface Chain {
        fun bind(installTask: InstallTask)
    }

    /** A link that also hands out the task it works on. */
    interface TaskFactory : Chain {
        fun create(): InstallTask
    }
}

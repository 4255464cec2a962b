/*
 * Passes every task on to the next step unchanged. Only bundles with more than one apk reach the
 * MIUI query.
 */
package app.install

import utils.RomChecker
import app.install.chain.RealInterceptorChain
import installer.InstallAction

internal class MiuiCheckInterceptor : InstallAction {

    override val tag: String = "MiuiCheckInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        if (installTask.xApk.apks.size == 1) {
            // A single apk skips the MIUI check.
            nextChain.bind(installTask)
            return
        }
        if (RomChecker.isMiui()) {
            RomChecker.isMiuiOptimizationEnabled()
        }
        nextChain.bind(installTask)
    }
}

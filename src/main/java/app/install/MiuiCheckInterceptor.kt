package app.install

import androidx.lifecycle.v_2
import app.install.chain.RealInterceptorChain
import installer.InstallAction

/**
 * The v_2 outcome never fails the task; it is always bound and continues.
 */
internal class MiuiCheckInterceptor : InstallAction {

    override val tag: String = "MiuiCheckInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        if (installTask.xApk.apks.size == 1) {
            // A single apk skips the MIUI check.
            nextChain.bind(installTask)
            return
        }
        if (v_2.d()) {
            v_2.e()
        }
        nextChain.bind(installTask)
    }
}

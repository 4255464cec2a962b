package app.install

import android.os.Build
import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XInstaller
import installer.InstallAction

/**
 * From Android 8 the user must let this app install unknown apps. Without that, the listeners are
 * asked (they may send the user to the setting); the install goes on only once it is allowed.
 */
internal class InstallPermissionInterceptor : InstallAction {

    override val tag: String = "InstallPermissionInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || canInstall()) {
            nextChain.bind(installTask)
            return
        }
        XInstallerLogger.i(tag, "No permission to install unknown apps, ask the user.")
        if (installTask.waitFor(installTask.xApk, "Install unknown apps permission denied.") && canInstall()) {
            nextChain.bind(installTask)
            return
        }
        installTask.fail(6002, installTask.xApk, "Install unknown apps permission denied.")
    }

    private fun canInstall(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            XInstaller.getApplication().packageManager.canRequestPackageInstalls()
}

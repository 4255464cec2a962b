package app.install

import android.content.pm.PackageManager
import android.os.Build
import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XInstaller
import installer.InstallAction

/**
 * Compares the parsed apk's version code (ParserInterceptor keeps it in the base apk's timestamp)
 * with the installed one. A version more than [tolerance] below the installed one would fail in the
 * system installer: the listeners are asked first, and the task fails unless they go on.
 */
internal class CheckVersionInterceptor(private val tolerance: Int) : InstallAction {

    override val tag: String = "CheckVersionInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val xApk = installTask.xApk
        val newVersion = xApk.apks.firstOrNull()?.timestamp ?: 0L
        val installed = installedVersion(xApk.packageName.ifEmpty { xApk.apks.firstOrNull()?.packageName.orEmpty() })
        if (newVersion <= 0L || installed < 0L || newVersion + tolerance >= installed) {
            nextChain.bind(installTask)
            return
        }
        val message = "Version downgrade, installed[$installed] install[$newVersion]"
        XInstallerLogger.i(tag, message)
        if (installTask.waitFor(xApk, message)) {
            nextChain.bind(installTask)
            return
        }
        installTask.fail(6007, xApk, message)
    }

    /** The installed version code, -1 when the package is not installed. */
    private fun installedVersion(packageName: String): Long {
        if (packageName.isEmpty()) {
            return -1L
        }
        return try {
            val info = XInstaller.getApplication().packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            -1L
        }
    }
}

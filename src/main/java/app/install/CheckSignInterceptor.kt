package app.install

import android.content.pm.PackageManager
import app.install.chain.RealInterceptorChain
import app.prefs.SignatureUtils
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XInstaller
import installer.InstallAction

/**
 * An installed package signed with another key cannot be updated: the system installer would fail
 * with a conflict. The listeners are asked first (the user may uninstall the old app); the task
 * fails unless they go on.
 */
internal class CheckSignInterceptor : InstallAction {

    override val tag: String = "CheckSignInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val xApk = installTask.xApk
        val base = xApk.apks.firstOrNull()
        val packageName = base?.packageName.orEmpty()
        val context = XInstaller.getApplication()
        val installedSign = if (packageName.isEmpty()) "" else SignatureUtils.getSignatureHash(context, packageName)
        if (base == null || installedSign.isEmpty()) {
            nextChain.bind(installTask)
            return
        }
        val newSign = archiveSignatureHash(base.file.path)
        if (newSign.isEmpty() || newSign == installedSign) {
            nextChain.bind(installTask)
            return
        }
        val message = "Signature conflict, installed[$installedSign] install[$newSign]"
        XInstallerLogger.i(tag, message)
        if (installTask.waitFor(xApk, message)) {
            nextChain.bind(installTask)
            return
        }
        installTask.fail(6008, xApk, message)
    }

    /** The MD5 of the archive's first signing certificate, "" when it cannot be read. */
    @Suppress("DEPRECATION")
    private fun archiveSignatureHash(path: String): String {
        return try {
            val info = XInstaller.getApplication().packageManager
                .getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES)
            val signature = info?.signatures?.firstOrNull() ?: return ""
            SignatureUtils.md5Hex(signature.toByteArray())
        } catch (e: Exception) {
            ""
        }
    }
}

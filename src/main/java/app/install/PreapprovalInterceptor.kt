package app.install

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.graphics.drawable.BitmapDrawable
import android.icu.util.ULocale
import android.os.Build
import app.install.chain.RealInterceptorChain
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XInstaller
import com.brilatia.components.xinstaller.task.InstallSession
import installer.InstallAction

/**
 * The pre-approval step (Android 14 and later): opens a session for the package and asks the user
 * to approve installing it, with its label, locale and icon. The answer comes to
 * InstallServiceReceiver with the action "<package>.PACKAGE_PRE_INSTALLED_ACTION"; the session is
 * kept for the install that follows.
 */
internal class PreapprovalInterceptor : InstallAction {

    override val tag: String = "AppInstallInterceptor2"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val xApk = installTask.xApk
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            installTask.onPreapproval(xApk, "User pre approval needs Android 14.", false)
            return
        }
        val context = XInstaller.getApplication()
        val packageInstaller = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setAppPackageName(xApk.packageName)
        val sessionId = packageInstaller.createSession(params)
        val session = packageInstaller.openSession(sessionId)
        installTask.subTask = InstallSession(sessionId, session, installTask)
        val details = PackageInstaller.PreapprovalDetails.Builder()
            .setPackageName(xApk.packageName)
            .setLabel(xApk.label)
            .setLocale(xApk.locale ?: ULocale.getDefault())
        (xApk.icon as? BitmapDrawable)?.bitmap?.let { details.setIcon(it) }
        val intent = Intent("${context.packageName}.PACKAGE_PRE_INSTALLED_ACTION")
            .setClassName(context, AppInstallInterceptor.RECEIVER)
        val callback = PendingIntent.getService(context, sessionId, intent, PendingIntent.FLAG_MUTABLE)
        XInstallerLogger.i(tag, "Request user pre approval, session[$sessionId] $xApk")
        session.requestUserPreapproval(details.build(), callback.intentSender)
    }
}

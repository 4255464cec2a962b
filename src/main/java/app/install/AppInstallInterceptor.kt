package app.install

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Build
import app.install.chain.RealInterceptorChain
import app.prefs.FileUtils2
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.XInstaller
import com.brilatia.components.xinstaller.task.InstallSession
import installer.InstallAction

/**
 * The last step (ObbInstallInterceptor has told the listeners that the install runs): writes the task's apks into a new package installer session (telling the
 * progress) and commits it. The system's answer comes to InstallServiceReceiver with the action
 * "<package>.PACKAGE_INSTALLED_ACTION"; it finds the task by the session id.
 */
internal class AppInstallInterceptor : InstallAction {

    override val tag: String = "AppInstallInterceptor"

    override fun execute(nextChain: RealInterceptorChain) {
        val installTask = nextChain.installTask
        val xApk = installTask.xApk
        // An OBB-only package is complete once ObbInstallInterceptor has copied its files.
        if (xApk.apks.isEmpty()) {
            installTask.onSuccess(xApk)
            return
        }
        val context = XInstaller.getApplication()
        installTask.attempts++
        installTask.onStart(xApk)
        val packageInstaller = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        val packageName = xApk.apks.first().packageName.ifEmpty { xApk.packageName }
        if (packageName.isNotEmpty()) {
            params.setAppPackageName(packageName)
        }
        val sessionId = packageInstaller.createSession(params)
        val session = packageInstaller.openSession(sessionId)
        installTask.subTask = InstallSession(sessionId, session, installTask)
        XInstallerLogger.i(tag, "Write session[$sessionId], apks[${xApk.apks.size}] $xApk")
        try {
            val total = xApk.apkTotalLength.coerceAtLeast(1L)
            var written = 0L
            val buffer = ByteArray(64 * 1024)
            xApk.apks.forEachIndexed { index, apk ->
                val file = apk.file
                FileUtils2.openInputStream2(context, file).use { input ->
                    session.openWrite("$index-${file.name}", 0, file.length()).use { output ->
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) {
                                break
                            }
                            output.write(buffer, 0, read)
                            written += read
                            installTask.onProgress(xApk, written.toFloat() / total)
                        }
                        session.fsync(output)
                    }
                }
            }
            val intent = Intent("${context.packageName}.PACKAGE_INSTALLED_ACTION")
                .setClassName(context, RECEIVER)
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val callback = PendingIntent.getService(context, sessionId, intent, flags)
            session.commit(callback.intentSender)
            session.close()
        } catch (e: Exception) {
            // The chain fails the task with the message; the half-written session is dropped.
            session.abandon()
            throw e
        }
    }

    companion object {
        const val RECEIVER = "com.brilatia.components.xinstaller.receiver.InstallServiceReceiver"
    }
}

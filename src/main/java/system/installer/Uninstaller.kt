/*
 * Uninstalls a package in one of two ways: by a PackageInstaller session whose result comes back
 * through a PendingIntent, or by the system uninstall screen. uninstall chooses the path and hands
 * off to uninstallWithSystemUi, which can also be called on its own.
 */
package system.installer

import android.app.Activity
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import utils.RomChecker
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.exception.XInstallerException

class Uninstaller(val context: Context) {

    /**
     * Uses PackageInstaller with a PendingIntent aimed at receiver. It falls back to the system UI
     * when RomChecker.isMiui() holds or no PendingIntent is built. Any failure is rethrown as
     * XInstallerException(0, "").
     */
    @Throws(XInstallerException::class)
    fun uninstall(requestCode: Int, receiver: Any, packageName: String) {
        if (RomChecker.isMiui()) {
            uninstallWithSystemUi(requestCode, packageName)
            return
        }

        XInstallerLogger.i(
            TAG,
            "Use session uninstaller app[" + packageName + "], requestCode[" + requestCode + "]"
        )

        val packageInstaller = this.context.packageManager.packageInstaller
        var receiverIntent: Intent? = null
        // A Class receiver is used as the intent target directly; any other object contributes its
        // runtime class.
        if (receiver is Class<*>) {
            receiverIntent = Intent(this.context, receiver as Class<*>?)
        } else {
            receiverIntent = Intent(
                this.context,
                receiver.javaClass
            )
        }
        // The action is built from this app's package name, e.g.
        // com.example.app.SESSION_API_PACKAGE_UNINSTALL.
        receiverIntent!!.action =
            this.context.packageName + ".SESSION_API_PACKAGE_UNINSTALL"

        try {
            var pendingIntent: PendingIntent? = null
            // An Activity or a Class receiver gets an activity PendingIntent, and a Service gets a
            // service one. Any other object leaves it null and goes to the system UI. FLAG_MUTABLE
            // lets the installer add its result extras.
            if (receiver is Activity) {
                pendingIntent = PendingIntent.getActivity(
                    this.context,
                    requestCode,
                    receiverIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            } else if (receiver is Service) {
                pendingIntent = PendingIntent.getService(
                    this.context,
                    requestCode,
                    receiverIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            } else if (receiver is Class<*>) {
                pendingIntent = PendingIntent.getActivity(
                    this.context,
                    requestCode,
                    receiverIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            }
            if (pendingIntent == null) {
                uninstallWithSystemUi(requestCode, packageName)
            } else {
                // The session result arrives later at the PendingIntent; this call only submits
                // the request.
                packageInstaller.uninstall(packageName, pendingIntent.intentSender)
            }
        } catch (e: Exception) {
            throw XInstallerException(0, "")
        }
    }

    @Throws(XInstallerException::class)
    fun uninstallWithSystemUi(requestCode: Int, packageName: String) {
        XInstallerLogger.i(
            TAG,
            "Use System uninstaller app[" + packageName + "] requestCode[" + requestCode + "]"
        )
        // RETURN_RESULT asks the uninstall screen to report a result, which reaches the caller
        // only when the screen is started with startActivityForResult.
        val deleteIntent = Intent("android.intent.action.UNINSTALL_PACKAGE")
        deleteIntent.data = Uri.parse("package:" + packageName)
        deleteIntent.putExtra("android.intent.extra.RETURN_RESULT", true)
        // Thrown before any launch when no activity on the device handles the intent.
        if (deleteIntent.resolveActivity(this.context.packageManager) == null) {
            XInstallerLogger.i(TAG, "Use System uninstaller fail, not activity resolve.")
            throw XInstallerException(0, "")
        }
        try {
            // An Activity context gets the result under requestCode. Any other context needs
            // FLAG_ACTIVITY_NEW_TASK and gets no result back.
            if (this.context is Activity) {
                this.context.startActivityForResult(deleteIntent, requestCode)
            } else {
                deleteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.context.startActivity(deleteIntent)
            }
        } catch (e: Exception) {
            throw XInstallerException(0, "")
        }
    }

    companion object {
        private const val TAG = "UnInstaller"
    }
}

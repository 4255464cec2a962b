/*
 * Asks the user to remove the installed copy of the task's first APK and reports the outcome to
 * the task and a result callback. Launcher.start opens this activity with the uninstalled action,
 * and onNewIntent shows a non-cancelable dialog built from an UninstallTip. Uninstall requests use
 * request code 401, and session results come back as a second action into onNewIntent. Both routes
 * end in failTask or finishSuccess. Their isFinishing and isCompleted flags stop a failure from
 * being reported twice or after a success.
 */
package com.brilatia.components.xinstaller.receiver

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInstaller
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import com.brilatia.components.xinstaller.PatchFileInfo
import com.brilatia.components.xinstaller.ui.TransparentActivity
import system.installer.Uninstaller
import app.installer.UninstallKeyListener
import app.installer.UninstallNegativeListener
import app.installer.UninstallPositiveListener
import tracking.ClickTracker
import app.prefs.SignatureUtils
import app.prefs.XInstallerLogger

class UnInstallReceiverActivity : InstallReceiverActivity() {

    /**
     * First apk entry of the task, set in onNewIntent; retryUninstall dereferences it with !!.
     */
    var installTask3: PatchFileInfo? = null
    /**
     * Set only by failTask, so at most one failure is reported.
     */
    private var isFinishing: Boolean = false
    private var isCompleted: Boolean = false
    /**
     * Default resources apply unless the launching intent carries an uninstall_tip extra.
     */
    private var tip: UninstallTip = UninstallTip()


    /**
     * Ignored after any earlier failure or success. installTask gets the event only when xApk is
     * non-null, while the callback always receives false.
     */
    override fun failTask(error: Int, message: String) {
        if (isCompleted || isFinishing) {
            return
        }
        isFinishing = true
        handler.removeCallbacksAndMessages(null)
        finish()
        xApk?.let {
            installTask?.onEvent(error, it, message)
        }
        callback?.onData(false)
    }

    /**
     * Guarded only by isCompleted, so it still runs after failTask. Every apk entry gets size -1
     * before the callback receives true.
     */
    override fun finishSuccess() {
        if (isCompleted) {
            return
        }
        isCompleted = true
        this.xApk?.apks?.forEach { patchFileInfo ->
            patchFileInfo.size = -1
        }

        handler.removeCallbacksAndMessages(null)
        finish()
        callback?.onData(true)
    }

    fun retryUninstall(withoutUi: Boolean) {
        try {
            // Both paths use request code 401, so their result lands in the 401 branch of
            // onActivityResult. Exceptions are logged and the task is reported as failed.
            if (withoutUi) {
                // Uninstall without the system uninstaller UI
                val uninstaller = Uninstaller(this)
                uninstaller.uninstall(
                    401,
                    this,
                    installTask3!!.packageName
                )
            } else {
                // Use system uninstaller UI
                val uninstaller = Uninstaller(this)
                uninstaller.uninstallWithSystemUi(
                    401,
                    installTask3!!.packageName
                )
            }
        } catch (e: Exception) {
            XInstallerLogger.i(
                "InstallReceiverActivity",
                "System uninstaller fail."
            )
            failTask(6029, "System uninstaller fail.")
        }
    }

    /**
     * Reports each touch to the tracker before and after dispatch, passing super's result to the
     * second call and returning it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        val disallowIntercept = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, disallowIntercept, false)
        return disallowIntercept
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XInstallerLogger.i("InstallReceiverActivity", "System installer activity result, requestCode[$requestCode] ,resultCode[$resultCode] ")
        when (requestCode) {
            // A true allPackagesMatch is treated as the package still being present, so it fails;
            // false counts as removed.
            401 -> {
                if (SignatureUtils.allPackagesMatch(this, xApk?.apks)) {
                    failTask(6029, "Uninstaller app fail.")
                } else {
                    finishSuccess()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onNewIntent(intent)
    }

    /**
     * The tip extra is read on every intent, so a later intent without it keeps the previous tip.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Get uninstall tip from intent if available
        intent?.getParcelableExtra<UninstallTip>("uninstall_tip")?.let {
            tip = it
        }
        when (intent?.action) {
            "$packageName.XINSTALLER_PACKAGE_UNINSTALLED_ACTION" -> {
                // finish() runs here, and failTask then calls finish() again on its own.
                if (!checkTask()) {
                    finish()
                    failTask(6029, "Init system uninstaller receiver error.")
                    return
                }

                // An already finished task leaves this activity open without any report.
                if (installTask?.isFinished == true) {
                    XInstallerLogger.i("InstallReceiverActivity", "Install task had finish.")
                    return
                }

                installTask3 = installTask?.xApk?.apks?.firstOrNull()

                if (installTask3 == null) {
                    failTask(6029, "Init system uninstaller receiver error, apk is empty.")
                    return
                }

                // The label falls back to packageName and is wrapped in single quotes, so a label
                // Notes becomes 'Notes' in the tip's message format. Button and key events go to
                // listener objects that hold this activity.
                val dialog = AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(tip.title)
                    .setMessage(String.format(getString(tip.message), "'${installTask3!!.label ?: installTask3!!.packageName}'"))
                    .setPositiveButton(tip.positive, UninstallPositiveListener(this))
                    .setNegativeButton(tip.negative, UninstallNegativeListener(this))
                    .setOnKeyListener(UninstallKeyListener(this))
                    .create()

                try {
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                } catch (e: Exception) {
                    XInstallerLogger.w("InstallReceiverActivity", "Request store permission show tips dialog fail.")
                }

                // If show() threw or the dialog is not showing, the task is reported as a failure
                // rather than left waiting.
                if (!dialog.isShowing) {
                    failTask(6029, "Show uninstall tips dialog fail.")
                }

            }

            "$packageName.SESSION_API_PACKAGE_UNINSTALL" -> {
                // Bundle.getInt returns 0, which equals STATUS_SUCCESS, for a missing key, so -100
                // appears only when extras are null. Both values reach the else check.
                val message = intent?.extras
                val status = message?.getInt(PackageInstaller.EXTRA_STATUS) ?: -100
                val statusMessage = message?.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
                    ?: "Unrecognized status received from installer"

                XInstallerLogger.i("InstallReceiverActivity", "Handle uninstall intent. status[$status] message[$statusMessage]")

                when (status) {
                    PackageInstaller.STATUS_FAILURE_ABORTED -> {
                        // User cancelled uninstall
                        failTask(6029, "User cancel uninstall.")
                    }

                    PackageInstaller.STATUS_PENDING_USER_ACTION -> {
                        // A null or unresolvable confirmation intent falls back to retryUninstall
                        // with the system UI. A usable one is started under 401, so its result
                        // lands in onActivityResult.
                        val confirmIntent: Intent? = message?.get(Intent.EXTRA_INTENT) as Intent?
                        if (confirmIntent?.resolveActivity(packageManager) == null) {
                            retryUninstall(withoutUi = false)
                        } else {
                            startActivityForResult(confirmIntent, 401)
                        }
                    }

                    else -> {
                        // Check if package still installed
                        if (SignatureUtils.allPackagesMatch(this, xApk?.apks)) {
                            failTask(6029, "Uninstaller app fail.")
                        } else {
                            finishSuccess()
                        }
                    }
                }
            }
        }
    }

    object Launcher {
        /**
         * An Application context is not an activity, hence FLAG_ACTIVITY_NEW_TASK. The taskId and
         * tip travel as extras, and launching and callback delivery are left to
         * TransparentActivity.ActivityLauncher.
         */
        fun start(
            context: Application,
            taskId: Long,
            tip: UninstallTip,
            callback: TransparentActivity.ResultCallback<*>
        ) {
            val intent = Intent(context, UnInstallReceiverActivity::class.java).apply {
                action = "${context.packageName}.XINSTALLER_PACKAGE_UNINSTALLED_ACTION"
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("taskId", taskId)
                putExtra("uninstall_tip", tip)
            }
            TransparentActivity.ActivityLauncher.launch(intent, callback)
        }
    }
}

/*
 * Installs the first APK entry of the current task through the platform package installer, then
 * polls to decide whether it succeeded or failed. A start intent runs onCreate into onNewIntent.
 * From there the code either opens the system uninstall screen first (request code 401, handled in
 * onActivityResult) or goes straight to startSystemInstaller. startSystemInstaller sets
 * installStartTime, which arms onPause and onResume. After that, each resume restarts
 * checkInstallResult, which reposts itself on the shared handler every 5 seconds until it finishes
 * or fails the task.
 */
package com.brilatia.components.xinstaller.receiver

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.content.FileProvider
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.brilatia.components.xinstaller.PatchFileInfo
import system.installer.Uninstaller
import tracking.ClickTracker
import app.prefs.SignatureUtils
import app.prefs.XInstallerLogger

class SystemInstallReceiverActivity : InstallReceiverActivity() {

    /**
     * First entry of installTask's xApk apks, set in onNewIntent. startSystemInstaller
     * dereferences it with !!, so every path into that call must set it first.
     */
    var installTask2: PatchFileInfo? = null
    /**
     * Zero until the installer is launched; a positive value gates onPause, onResume and the
     * 30-second timeout.
     */
    private var installStartTime: Long = 0L
    /**
     * Set only by onPause after the installer was started and never cleared, so once true it stays
     * true.
     */
    private var isPaused = false
    private var isResumed = false

    /**
     * Succeeds as soon as allPackagesMatch is true. It fails only after a pause while currently
     * resumed and past 30000 ms from installStartTime. Example: returning at 12 s gives polls near
     * 12, 17, 22, 27 and 32 s, and the 32 s poll fails with 6025. Every other case reposts a check
     * in 5000 ms.
     */
    fun checkInstallResult() {
        if (SignatureUtils.allPackagesMatch(this, xApk?.apks)) {
            XInstallerLogger.i("InstallReceiverActivity", "The installation page returns, check that the installation is successful")
            finishSuccess()
            return
        }

        // Back from the system installer: after 30 seconds without success, treat it as cancelled or failed
        if (isPaused && isResumed) {
            if (ForegroundActivityTracker.hasActivities() && installStartTime > 0 &&
                System.currentTimeMillis() - installStartTime > 30000
            ) {
                XInstallerLogger.i("InstallReceiverActivity", "User canceled or install failed")
                failTask(6025, "User canceled or install failed.")
                return
            }
        }
        // The repost keeps polling while paused; onResume clears pending posts before starting a
        // fresh chain, so returning does not stack chains.
        handler.postDelayed({
            checkInstallResult()
        }, 5000)
    }

    /**
     * The tracker sees each event twice: before the view hierarchy with false and true, then with
     * super's result and false; that result is returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        val disallowIntercept = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, disallowIntercept, false)
        return disallowIntercept
    }

    /**
     * From API 24 on, the file is shared as a content URI from the $packageName.fileprovider
     * authority with a read grant; older versions pass a file URI.
     */
    fun startSystemInstaller() {
        val file = installTask2!!.file
        val apkUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        val resolve = try {
            intent.resolveActivity(packageManager) != null
        } catch (e: Exception) {
            XInstallerLogger.i("InstallReceiverActivity", "Start system installer page fail. no resolve activity.")
            false
        }

        // Prefer the installer that ships with the system
        val activityList = packageManager.queryIntentActivities(intent, 0)
        // Pins the intent to the first resolving app flagged FLAG_SYSTEM; if none is, any handler
        // may open it.
        for (resolveInfo in activityList) {
            val applicationInfo = resolveInfo.activityInfo.applicationInfo
            if ((applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                intent.`package` = resolveInfo.activityInfo.packageName
                break
            }
        }
        if (!resolve) {
            failTask(6000, "Unable to pull up system installation page.")
            return
        }

        // Record installation start time for user cancellation detection
        installStartTime = System.currentTimeMillis()

        // Give the install task 30 seconds
        installTask?.checkInstallResult(30000L)

        // onActivityResult acts only on 401, so the outcome of this launch is read by
        // checkInstallResult after onResume.
        startActivityForResult(intent, 400)
    }

    /**
     * For the uninstall request, a true allPackagesMatch finishes with success; anything else
     * proceeds to the installer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XInstallerLogger.i("InstallReceiverActivity", "System installer activity result, requestCode[$requestCode] ,resultCode[$resultCode] ")
        when (requestCode) {
            REQUEST_CODE_SYSTEM_INSTALLER_UNINSTALL -> {
                if (SignatureUtils.allPackagesMatch(this, xApk!!.apks)) {
                    finishSuccess()
                } else {
                    startSystemInstaller()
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
     * Only the installed action is handled. If checkTask is false, it returns without finishing;
     * an empty apk list finishes without reporting.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        when (intent?.action) {
            "$packageName.XINSTALLER_PACKAGE_INSTALLED_ACTION" -> {
                if (!checkTask()) {
                    return
                }
                installTask2 = installTask?.xApk?.apks?.firstOrNull()
                if (installTask2 == null) {
                    finish()
                    return
                }

                // Both timestamp and size must be non-null. Timestamp below size with no signature
                // match shows the uninstall screen first, and onActivityResult continues from
                // there. Every other case, including an uninstaller exception, opens the installer
                // directly.
                if (installTask2!!.timestamp!! < installTask2!!.size!!) {
                    try {
                        if (!SignatureUtils.allPackagesMatch(this, xApk?.apks)) {
                            // Use system uninstaller UI
                            val uninstaller = Uninstaller(this)
                            uninstaller.uninstallWithSystemUi(
                                REQUEST_CODE_SYSTEM_INSTALLER_UNINSTALL,
                                installTask2!!.packageName
                            )
                        } else {
                            startSystemInstaller()
                        }
                    } catch (e: Exception) {
                        XInstallerLogger.i(
                            "InstallReceiverActivity",
                            "System uninstaller fail."
                        )

                        startSystemInstaller()
                    }
                } else {
                    startSystemInstaller()
                }
            }
        }
    }

    /**
     * isResumed drops on every pause, so the timeout cannot fire while another screen is on top.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        if (installStartTime > 0) {
            isPaused = true
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        if (installStartTime > 0) {
            // User might have returned from system installer
            handler.removeCallbacksAndMessages(null)
            checkInstallResult()
        }
    }

    companion object {
        const val REQUEST_CODE_SYSTEM_INSTALLER_UNINSTALL = 401
    }
}

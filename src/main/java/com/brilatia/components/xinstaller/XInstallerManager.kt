/*
 * Queues apk install requests and runs them one at a time, either through a pre-approved installer
 * session in the background or by opening an installer screen. install checks the path, then on an
 * IO coroutine puts it at the head of pendingInstalls unless it is already queued, and calls
 * startNextInstall. startNextInstall only peeks at the head, sends a get_apk_auto_open_cfg
 * request, and passes the head to NextInstallSuspend on the main thread, where
 * installInBackBackground picks the path. This object reads and changes the queue only inside
 * blocks synchronized on the list itself.
 */
package com.brilatia.components.xinstaller

import android.content.Context
import android.content.pm.PackageInstaller
import android.os.Build
import utils.RomChecker
import com.synetix.components.clientupdatev2.EventCardFactory
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.client.AppClientFunction
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetApkAutoOpenCfgRsp
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppBackgroundMonitor
import com.google.android.gms.measurement.internal.z0_2
import app.prefs.SpUtils
import app.bytes.SessionKeyUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.File
import java.net.URLEncoder

object XInstallerManager {

    /**
     * Newest request first, because install inserts at index 0; the head is the next to run.
     */
    @JvmField
    val pendingInstalls: ArrayList<XInstallerOptions> = ArrayList()

    @JvmField
    val logger = Logger2("XInstaller|XInstallerManager")

    /**
     * Checks whether a pre-approved install session can be used for the apk in [options].
     */
    private suspend fun installInBackBackground(context: Context, options: XInstallerOptions): Boolean {
        // The feature flag defaults to off, and while it is off every request takes the installer
        // screen path.
        if (!AppPreferences(context).getBoolean2("use_sdk34_xinstaller", false)) {
            logger.d("DownloadButton", "not use request preapproval")
            return false
        }

        logger.info("installInBackBackground packageName: ${options.apkPath}")

        val inBackground = AppBackgroundMonitor.isBackground
        // Before Android O there is no per-app permission to install unknown apps to check, so it
        // counts as granted.
        val haveInstallPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()
        // True only on API 34 (UPSIDE_DOWN_CAKE) and above.
        val over13 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        val fileExit = File(options.apkPath).exists()

        logger.info(
            "installInBackBackground inBackground:" +
                    "$inBackground, haveInstallPermission: $haveInstallPermission, " +
                    "over13: $over13, fileExit: $fileExit"
        )

        // 还在前台的都不走预审核
        if (!inBackground ||
            !haveInstallPermission ||
            !over13 ||
            !fileExit
        ) {
            logger.info("installInBackBackground install in background base condition not correct.")
            return false
        }

        // Either MIUI with its optimization on, or API 22 or lower with the first supported ABI
        // equal to CPU_ABI, rules out the background path.
        val systemRestrict = ((RomChecker.isMiui() && RomChecker.isMiuiOptimizationEnabled())
                || ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) && Build.SUPPORTED_ABIS[0] == Build.CPU_ABI))
        if (systemRestrict) {
            logger.info("installInBackBackground systemRestrict.")
            return false
        }

        // With "unknown" as the hint, the type comes from the path; only APK, OBB and APKS go on.
        val type = FileTypeResolver.resolveFileType("unknown", options.apkPath)
        if (type != "APK" && type != "OBB" && type != "APKS") {
            logger.info("installInBackBackground type:$type, error.")
            return false
        }

        // Reading the asset info touches the file, so it runs on IO and then resumes on the
        // caller's dispatcher.
        val assetInfo = withContext(Dispatchers.IO) {
            AssetFileManager(context).readAssetInfo(File(options.apkPath), true)
        }
        if (null == assetInfo) {
            logger.info("assetInfo is null.")
            return false
        }

        val packageNameAndLabelLegal = !assetInfo.packageName.isNullOrEmpty() &&
                !assetInfo.label.isNullOrEmpty()
        if (!packageNameAndLabelLegal) {
            logger.info("installInBackBackground packageNameAndLabelLegal ${assetInfo.packageName}, ${assetInfo.label}.")
            return false
        }

        // The package must also pass InstalledChecker's preapproval check.
        val supportPreApproval = InstalledChecker.preApprovalCheck(assetInfo.packageName)
        if (!supportPreApproval) {
            logger.info("installInBackBackground packageName: ${assetInfo.packageName} not Support.")
            return false
        }

        // The session id is stored under the package and label joined as InstallServiceReceiver
        // saves it when the pre-approval succeeds.
        val key = SessionKeyUtils.joinPackageLabel(
            assetInfo.packageName,
            assetInfo.label
        )
        // A missing key reads as -1, and any id of 0 or below means no usable session.
        val sessionId = SpUtils.getNamedInstance(context, "").prefs.getInt(key, -1)
        logger.info("installInBackBackground sessionKey: [$key] sessionId: [$sessionId]")

        if (sessionId <= 0) {
            val isRequestSuccess = RequestResultCache.getRequestResult(
                assetInfo.packageName,
                assetInfo.label
            )

            logger.info("installInBackBackground sessionId error $sessionId. isRequestSuccess: $isRequestSuccess")

            // The cache says the preapproval request succeeded, yet no id was stored, so that
            // mismatch is reported; either way the request falls back to the installer screen.
            if (isRequestSuccess) {
                reportPreApprovalResult(assetInfo.packageName, assetInfo.label, "PreApprovalUseErrorNoId")
            }

            logger.info("request PreApproval fail.")
            return false
        }

        val packageInstaller = context.packageManager.packageInstaller
        // Any exception from openSession, such as for an id that no longer exists, is treated like
        // no session.
        val session: PackageInstaller.Session? = try {
            packageInstaller.openSession(sessionId)
        } catch (e: Exception) {
            logger.info("open pre session id: [$sessionId] exception.")
            null
        }
        if (session == null) {
            reportPreApprovalResult(assetInfo.packageName, assetInfo.label, "PreApprovalUseErrorNoIdNull")
        }
        logger.info("installInBackBackground, check session HashCode: ${session?.hashCode()}")
        // The session is opened only to prove that the id still works, so it is closed at once and
        // the result is whether it opened.
        session?.close()
        return session != null
    }

    /**
     * Sends an AppInstallPreApproval event whose params keep this order: package_name, the
     * URL-encoded label, then sub_event_code.
     */
    private fun reportPreApprovalResult(packageName: String, label: String, subEventCode: String) {
        val result = LinkedHashMap<String, Any>()
        result.putAll(mapOf("package_name" to packageName, "label" to URLEncoder.encode(label)))
        result["sub_event_code"] = subEventCode
        z0_2.b("XInstallerReportLog", "reportPreApprovalResult, result: $result")
        DatongTracker.reportEvent("AppInstallPreApproval", result)
    }

    /**
     * True only for a non-empty path that PaddingInsetsListener.fileExists accepts. Otherwise it
     * reports error 7003, with a null path or source sent as an empty string, and returns false.
     */
    fun validateApkPath(apkPath: String?, apkType: String, installSource: String?): Boolean {
        if (!apkPath.isNullOrEmpty() && PaddingInsetsListener.fileExists(apkPath)) return true
        InstallStatReporter.reportError(
            7003,
            "Apk does not exist.",
            mapOf(
                "apk_path" to apkPath.orEmpty(),
                "install_source" to installSource.orEmpty(),
                "apk_type" to apkType
            )
        )
        return false
    }

    /**
     * Returns at once after the path check; queueing and the next-start both run on an IO
     * coroutine. A path that is already queued is not added twice, but startNextInstall still
     * runs: calling install("a") twice leaves the queue as [a] and calls startNextInstall twice.
     */
    fun install(context: Context, filePath: String, apkType: String, installSource: String) {
        logger.info("Start install, apkType[$apkType] installSource[$installSource] filePath[$filePath]")
        if (!validateApkPath(filePath, apkType, installSource)) return
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(pendingInstalls) {
                if (!pendingInstalls.any { it.apkPath == filePath }) {
                    // The caller's apkType is passed as a hint, and the resolved type is what gets
                    // stored.
                    val realApkType = FileTypeResolver.resolveFileType(apkType, filePath)
                    logger.info("Start install, file: $filePath type: $realApkType")
                    // Inserting at 0 makes the newest request run next: with [a] queued,
                    // install("b") gives [b, a].
                    pendingInstalls.add(0, XInstallerOptions(filePath, realApkType, installSource))
                }
            }
            startNextInstall(context)
        }
    }

    @JvmStatic
    fun startNextInstall(context: Context) {
        // Peeks at the head without taking it off; the head leaves the queue on the installer
        // screen path in NextInstallSuspend.
        val options = synchronized(pendingInstalls) {
            pendingInstalls.size.let {
                logger.info(
                    "next list size: $it detail: ${
                        ArrayList<String>(pendingInstalls.size).apply {
                            pendingInstalls.forEach { add(it.apkPath) }
                        }
                    }"
                )
            }
            if ("".isNotEmpty()) {
                for (index in pendingInstalls.size - 1 downTo 0) {
                    if (pendingInstalls[index].apkPath == "") {
                        pendingInstalls.removeAt(index)
                        logger.info("next remove at $index.")
                    }
                }
            }
            pendingInstalls.firstOrNull()
        }
        options?.let {
            // The config request is sent whenever a head exists, whichever install path follows,
            // and its response goes to AppClientFunction(0).
            EventCardFactory.createEventBuilder("get_apk_auto_open_cfg", "command").apply {
                command = "get_apk_auto_open_cfg"
                method = "GET"
                onResponse(GetApkAutoOpenCfgRsp::class.java) { AppClientFunction(0)(it) }
                execute()
            }
            // Runs on Main because NextInstallSuspend may start an activity; the file read inside
            // installInBackBackground moves to IO by itself.
            GlobalScope.launch(Dispatchers.Main) {
                NextInstallSuspend(context, it)
            }
        }
    }

    /**
     * Runs the queue's head: in the background when a pre-approved session can take it (the queue
     * moves on through NextInstallTask when that install ends), else on the installer screen, which
     * takes the request off the queue as it opens.
     */
    private suspend fun NextInstallSuspend(context: Context, options: XInstallerOptions) {
        if (installInBackBackground(context, options)) {
            BackgroundInstaller().startInstall(context, options, NextInstallTask(context, options))
        } else {
            // The request is dropped from the queue before the screen opens, so a later
            // startNextInstall moves on to the next head.
            synchronized(pendingInstalls) { pendingInstalls.remove(options) }
            context.startActivity(options.createIntent(context))
        }
    }
}

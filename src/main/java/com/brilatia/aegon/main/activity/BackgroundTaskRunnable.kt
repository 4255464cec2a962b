/*
 * Turns a task number into one piece of start-up work; case 0 is the main one and finds the
 * install description of the app. It first reads an ApkDescription from the "app_digest" parameter
 * of the uri stored for the "install-app" action, adds ids taken from "report_context", and passes
 * the result to ApkDescriptionHandler. If that gives nothing, WalleManager searches the APK file
 * for the CONFIG entry instead, and ResultCallbackFunction(0) delivers its result. Both paths end
 * by setting ApkDescriptionHandler.currentDescription and calling onDescriptionReady.
 * ApkInfoReporter is called at each stage: 104 at the start, then 105 or 106, and 204 when the
 * fallback begins.
 */
package com.brilatia.aegon.main.activity

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import apkinfo.ApkInfoReporter
import apkinfo.ApkPathProvider
import app.filetype.ResourceType
import com.synetix.components.clientupdatev2.UpdateCardFactory
import com.brilatia.aegon.signstuff.apk.ApkDescription
import com.brilatia.aegon.signstuff.walle.WalleManager
import com.brilatia.aegon.signstuff.walle.WalleType
import com.brilatia.aegon.utils.AnalyticsUtils
import com.community.application.CommunityApplicationLike
import com.google.gson.Gson
import com.tencent.bugly.common.looper.FrameManager
import app.instruction.InstructionManager
import org.json.JSONObject
import app.crash.ProcessKiller
import com.brilatia.aegon.utils.AppBackgroundMonitor
import java.io.File

/**
 * Runnable whose work is chosen by [taskType]:
 * - `0`: reads the XApk info from the install uri, or else from the config block of the APK.
 * - `1`: calls the frame manager through its companion.
 * - `2`: runs the delayed restart task.
 * - anything else: nothing.
 */
public class BackgroundTaskRunnable(val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // Stays null on every failure path: no context, no uri, empty digest, or a parse
                // error. A null value here selects the config fallback below.
                var apkDescription: ApkDescription? = null
                ApkInfoReporter.report(10, 104, "", "")
                val context: Context? = CommunityApplicationLike.getContext()
                val logger = ApkDescriptionHandler.LOG
                if (context == null) {
                    logger.info("Get XApk info context is null.")
                } else {
                    val uri: Uri? =
                        InstructionManager.getInstance().getUriByAction(
                            context,
                            "install-app",
                        )
                    if (uri == null) {
                        logger.info("Get XApk info uri is null.")
                    } else {
                        val appDigest: String? = uri.getQueryParameter("app_digest")
                        // An empty digest is handled the same way as a missing one, so the config
                        // fallback runs.
                        if (appDigest == null || appDigest.length == 0) {
                            logger.info("Get XApk info, app digest is null.")
                        } else {
                            try {
                                // A parse exception is caught and logged with its message, and the
                                // description is reset to null. The fallback then runs instead of
                                // the whole task failing.
                                val gson = ApkDescriptionHandler.gson.value as Gson
                                apkDescription = gson.fromJson(appDigest, ApkDescription::class.java)
                            } catch (exception: Exception) {
                                UpdateCardFactory.logInfo("Get XApk info from stuff uri exception.", exception.message, logger)
                                apkDescription = null
                            }
                            if (apkDescription != null) {
                                // A description read from the link is given DOWNLOAD, while the
                                // fallback searches by the CONFIG type id.
                                apkDescription.resourceType = ResourceType.DOWNLOAD
                                val reportContextJson: String? =
                                    AnalyticsUtils.valueOrNone(uri.getQueryParameter("report_context")).replace("\\", "")
                                // Each id starts as an empty string. A missing key or bad JSON
                                // makes JSONObject throw; the exception is logged and the default
                                // stays.
                                var fastDownloadId = ""
                                try {
                                    val jSONObject = JSONObject(reportContextJson)
                                    fastDownloadId = jSONObject.get("fast_download_id").toString()
                                    jSONObject.get("fast_download_type").toString()
                                } catch (exception2: Exception) {
                                    logger.error(
                                        "Parser download id exception:",
                                        exception2,
                                    )
                                }
                                // This id is parsed in its own try block, so a failure while
                                // reading the download id does not lose the recommend id.
                                var recommendId = ""
                                try {
                                    recommendId =
                                        JSONObject(reportContextJson).get("recommend_id").toString()
                                    // The recommend id is URI-encoded before it is stored; for
                                    // example "a b" becomes "a%20b".
                                    recommendId = Uri.encode(recommendId)
                                } catch (exception3: Exception) {
                                    logger.error(
                                        "Parser recommend id exception:",
                                        exception3,
                                    )
                                }
                                apkDescription.setDownloadConnectionId(fastDownloadId)
                                apkDescription.setRecommendId(recommendId)
                                // onDescriptionParsed is only called for descriptions read from
                                // the link. It runs before scene is set and before the success
                                // report.
                                ApkDescriptionHandler.onDescriptionParsed(apkDescription)
                            } else {
                                logger.info("Get XApk info from stuff uri is null. appDigest[$appDigest]")
                                apkDescription = null
                            }
                        }
                    }
                }
                if (apkDescription != null) {
                    // scene is set before reportInfo() is read for report 105.
                    apkDescription.scene = 10
                    ApkInfoReporter.report(10, 105, apkDescription.reportInfo(), "")
                } else {
                    ApkInfoReporter.report(10, 106, "", "")
                }
                // This is assigned even when the value is null, so an earlier description is
                // cleared before the fallback starts. The callback overwrites it when the config
                // read finishes.
                ApkDescriptionHandler.currentDescription = apkDescription
                if (apkDescription != null) {
                    ApkDescriptionHandler.onDescriptionReady(ApkDescriptionHandler.currentDescription)
                } else {
                    // This callback stores the config result in currentDescription and calls
                    // onDescriptionReady, so both paths end with the same handler calls.
                    val callback = ResultCallbackFunction(0)
                    logger.info("Get XApk Info From Config.")
                    ApkInfoReporter.report(10, 204, "", "")
                    // The APK file at this path is searched for the entry with the CONFIG type id,
                    // and its value is read as a string.
                    val filePath: String = ApkPathProvider.getPath(
                        CommunityApplicationLike.getContext(),
                    )
                    val file = File(filePath)
                    val walleManager = WalleManager()
                    val typeId = ResourceType.CONFIG.getId()
                    val listener = WalleResultListener(callback)
                    try {
                        // The listener is set before findByType so that results reach it. An
                        // exception thrown by findByType is passed to listener.onError, so
                        // failures are reported through the same callback path.
                        walleManager.listener = listener
                        walleManager.findByType(file, typeId, null, WalleType.STRING)
                    } catch (exception: Exception) {
                        listener.onError(exception)
                    }
                }
            }

            1 -> {
                // call the frame manager through its companion
                FrameManager.Companion.c()
            }

            2 -> {
                val logger = AppBackgroundMonitor.logger
                logger.info("\u5ef6\u65f6\u91cd\u542f\u4efb\u52a1\u6267\u884c\u5230.")
                // In the background, the process is killed 1000 ms later on the main looper. In
                // the foreground, all background listeners are replaced by one new
                // ProcessKiller, so the process ends once the app goes to the background.
                if (AppBackgroundMonitor.isBackground) {
                    logger.info("\u5ef6\u65f6\u6740\u6b7b\u8fdb\u7a0b.")
                    logger.info("delayKillProcess")
                    val mainLooper = Looper.getMainLooper()
                    Handler(mainLooper).postDelayed({ ProcessKiller().onStateChanged() }, 1000)
                } else {
                    val listeners = AppBackgroundMonitor.backgroundListeners
                    // The size is logged before the list is cleared, so it counts the listeners
                    // that are being removed.
                    logger.info(
                        "\u6e05\u7a7a\u6240\u6709\u8fdb\u5165\u540e\u53f0\u7684\u76d1\u542c\u5668 len: {}.",
                        listeners.size,
                    )
                    // Clearing the list first means that ProcessKiller is the only background
                    // listener left. Any listeners registered earlier no longer run when the app
                    // goes to the background.
                    listeners.clear()
                    AppBackgroundMonitor.addBackgroundListener(ProcessKiller())
                }
            }

        }
    }
}

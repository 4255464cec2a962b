/*
 * Keeps a shared registry of pre-registered apps, keyed by a download digest, and sends the server
 * request that toggles an app's pre-registration. preRegister posts to "app/pre_register" with
 * parameters asking for the opposite of the app's current state. On a zero status it updates the
 * shared map through the singleton, which sets changed. autoDownloadApp works only on Wi-Fi: it
 * pauses active downloads, starts installs for apps that have no task yet, then restarts the
 * paused tasks, with 300 ms pauses between steps. confirmCellularDownload blocks on a nested
 * Looper until its dialog exits.
 */
package com.brilatia.aegon.utils.msic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.collection.ArrayMap
import app.booster.task.AppUtils
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.ContextSingleton
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R
import app.globals.DownloadTaskDigest
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.patch.PatchTaskState

class RegisterAppUtils {

    /**
     * Keys come from DownloadTaskDigest.digest, so adding an app with the same digest replaces its
     * entry. The map is created on first access.
     */
    val preRegisterMap by lazy {
        mutableMapOf<String, AppDetailInfo>()
    }

    var pendingSync = false

    /**
     * Whether the pre-register map just changed.
     */
    var changed = false

    /**
     *  Auto download registration app.
     */
    suspend fun autoDownloadApp(context: Context, apps: List<AppDetailInfo>) {
        // Other Context types, such as an application context, skip this check and go on.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }

        // On any network other than Wi-Fi, nothing is paused or started.
        if (!NetworkUtils.isWifiConnected(context)) {
            return
        }

        // Holds the tasks paused below so they can be restarted after the new installs are queued.
        val interruptedTaskList = ArrayList<DownloadTask>()
        // 停止正在下载的任务
        DownloadManager.getInstance(context).downloadingTasks?.let {
            if (it.isNotEmpty()) {
                for (task in it) {
                    // Only tasks that are downloading right now are touched. Each waits 300 ms on
                    // the IO dispatcher, has its asset passed to updateAsset with false, and is
                    // recorded for restart.
                    if (task.isDownloading) {
                        withContext(Dispatchers.IO) {
                            delay(300L)
                        }
                        DownloadManager.getInstance(context).updateAsset(task.asset, false)
                        interruptedTaskList.add(task)
                    }
                }
            }
        }

        apps.forEachIndexed { index, app ->
            if (DownloadManager.getInstance(context).getTaskByVersionId(app.versionId) == null) {
                AppUtils.installApp(context, app, null, 0, false, PatchTaskState.create().apply {
                    statInfo = DTStatInfo().apply { isAuto = "1" }
                }, true, true, false, null)
                // The pause comes between installs, not after the last one. For example, with
                // three apps that have no tasks, pauses follow index 0 and index 1 only.
                if (index != apps.size - 1) {
                    withContext(Dispatchers.IO) {
                        delay(300L)
                    }
                }
            }
        }
        // Paused tasks restart in the order they were paused, each after its own 300 ms wait.
        if (interruptedTaskList.isEmpty()) {
            return
        } else {
            for (task in interruptedTaskList) {
                withContext(Dispatchers.IO) {
                    delay(300L)
                }
                DownloadManager.startTask(context, task, false)
            }
        }

    }

    /**
     * Shows a modal dialog and blocks on a nested Looper until it exits;
     * returns true when the dialog's exit result is 0.
     */
    suspend fun confirmCellularDownload(context: Context): Boolean {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                continuation.cancel()
            }
            val popupDialog =
                HtmlAlertDialogBuilder(context, true)
            popupDialog.setHtmlTitleRes(R.string.download_over_cellular)
            popupDialog.setHtmlMessageRes(R.string.download_over_cellular_content)
            popupDialog.setHtmlPositiveButtonRes(R.string.continue_, null)
            popupDialog.setHtmlNegativeButtonRes(android.R.string.cancel, null)
            popupDialog.setCanceledOnTouchOutside(false)
            popupDialog.i()
            popupDialog.isCreated = true
            // Looper.loop() blocks this thread inside the coroutine block. A RuntimeException
            // whose message is "__MODAL_DIALOG_EXIT__" makes dialogType the exit code. A normal
            // return or any other RuntimeException gives 3, which reads as not confirmed.
            val exitCode: Int = try {
                Looper.loop()
                3
            } catch (e: RuntimeException) {
                if ("__MODAL_DIALOG_EXIT__" == e.message) {
                      popupDialog.dialogType
                } else {
                    3
                }
            }
            continuation.resume(exitCode == 0)
        }
    }

    /**
     * App预约信息
     */
    fun preRegister(
        activity: Activity?,
        appDetail: AppDetailInfo,
        listener: (statusCode: Int) -> Unit
    ) {
        // A null activity returns at once, and the listener is never called.
        if (activity == null) return
        // Each call makes its own main-thread scope, which is cancelled right after the listener
        // has run.
        val mainScope = CoroutineScope(Dispatchers.Main)
        mainScope.launch {
            // The isActive checks make sure the continuation resumes at most once. -1 means the
            // activity was gone, the request failed, or handling the reply threw.
            val statusCode = suspendCancellableCoroutine<Int> { continuation ->
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    if (continuation.isActive) {
                        continuation.resume(-1)
                    }
                    return@suspendCancellableCoroutine
                }
                val params = buildPreRegisterParams(activity, appDetail)
                val url =
                    NetworkApi.buildUrl("app/pre_register", null, null)
                NetworkApi.post(activity, params, url,
                    object : NetworkApi.ResponseCallback {
                        fun onComplete() {
                            if (continuation.isActive) {
                                continuation.resume(-1)
                            }
                        }

                        override fun onFailure(code: String, message: String) {
                            if (continuation.isActive) {
                                continuation.resume(-1)
                            }
                        }

                        override fun onSuccess(result: com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper) {
                            val statusCode: Int
                            try {
                                // The answer's status, read as a number (0 when it holds none).
                                statusCode = result.commands?.statusCode?.toIntOrNull() ?: 0
                                // Zero is taken as success, so the local state flips to match the
                                // request: the app is removed if it was pre-registered and added
                                // otherwise. For example, a status of "12" resumes with 12 and
                                // leaves the map unchanged. The map change goes to the object from
                                // getInstance(), not necessarily to this one.
                                if (statusCode == 0) {
                                    if (appDetail.isPreRegister) {
                                        getInstance().removePreRegister(appDetail)
                                    } else {
                                        getInstance().addPreRegister(appDetail)
                                    }
                                }
                            } catch (ex: Exception) {
                                // After an exception the code resumes with -1 and returns before
                                // resume(statusCode).
                                ex.printStackTrace()
                                if (continuation.isActive) {
                                    continuation.resume(-1)
                                }
                                return
                            }
                            if (continuation.isActive) {
                                continuation.resume(statusCode)
                            }
                        }
                    })
            }
            // Runs on the main dispatcher, after the continuation has resumed with the status code
            // or -1.
            listener(statusCode)
            mainScope.cancel()
        }
    }

    /**
     * 添加预约App
     */
    fun addPreRegister(appDetailInfo: AppDetailInfo) {
        // Marks changed even when the same app was already stored under this key.
        preRegisterMap[DownloadTaskDigest.digest(appDetailInfo)] = appDetailInfo
        changed = true
    }

    /**
     * 移除预约App
     */
    fun removePreRegister(appDetailInfo: AppDetailInfo) {
        // Removing a key that is not there leaves the map as it was but still sets changed.
        preRegisterMap.remove(DownloadTaskDigest.digest(appDetailInfo))
        changed = true
    }

    /**
     * 预约成功
     */
    fun onRegisterSuccess(appDetailActivity: Activity, appDetailInfo: AppDetailInfo) {
        // Shows the success toast and records the app locally; no request is sent from here.
        ToastUtils.showToast(
            appDetailActivity,
            0,
            appDetailActivity.getString(R.string.register_success)
        )
        addPreRegister(appDetailInfo)
    }

    /**
     * Merges into the current map instead of replacing it, so entries missing from the list stay.
     * changed is set even for an empty list.
     */
    fun restorePreRegisterList(preRegisterList: List<AppDetailInfo>) {
        preRegisterList.forEach {
            preRegisterMap[DownloadTaskDigest.digest(it)] = it
        }
        changed = true
    }

    companion object {
        // Named apart on the JVM from getInstance() below, which would clash with its getter.
        @SuppressLint("StaticFieldLeak")
        @get:JvmName("getInstanceOrNew")
        var instance: RegisterAppUtils? = null
            get() {
                // The object is created on the first read of instance. A second null check inside
                // the class lock stops two first reads from each building one.
                if (null == field) {
                    synchronized(RegisterAppUtils::class.java) {
                        if (null == field) {
                            field = RegisterAppUtils()
                        }
                    }
                }
                return field
            }

        @JvmStatic
        fun getInstance(): RegisterAppUtils {
            // Reads through the lazy getter above, which creates the object when it is absent.
            return instance!!
        }

        @JvmStatic
        fun buildPreRegisterParams(
            activity: Activity, appDetail: AppDetailInfo
        ): ArrayMap<String, String> {
            val params = ArrayMap<String, String>()
            // The request type is the opposite of the current state: the remove value when the app
            // is pre-registered, the add value otherwise. Both come from string resources, as do
            // the parameter keys.
            val oppositeTypeStr =
                if (appDetail.isPreRegister)
                    activity.getString(R.string.preRegister_type_remove_values)
                else
                    activity.getString(R.string.preRegister_type_add_values)
            params.put(activity.getString(R.string.preRegister_package_name_key), appDetail.packageName)
            params.put(activity.getString(R.string.preRegister_type_key), oppositeTypeStr)
            // With no ContextSingleton or no token, an empty value is sent, so the firebase_token
            // key is present in every request.
            val firebaseToken =
                ContextSingleton.getInstance(activity)?.getFirebaseToken() ?: ""
            params.put("firebase_token", firebaseToken)
            return params
        }

    }

}

/*
 * Runs one of two jobs on a given target, picked by an integer type: type 0 treats the target as
 * an InstalledAppsPresenter, registers a package-event receiver on it and uploads the names and
 * version codes of its non-system installed packages in one multi_add_installed_apk request. Any
 * other type treats the target as an Activity and recreates it. The target must match its type, or
 * the cast throws ClassCastException. Before P, the recreate goes through ActivityRecreateHelper
 * with lifecycle callbacks posted around it, and falls back to plain recreate whenever helper
 * members are missing or a step throws.
 */
package com.brilatia.aegon.utils

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Build
import callbacks.ParseResponseCallback
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.event.SystemPackageEvent
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.MultiAddInstalledApkReq
import com.tencent.trpcprotocol.projecta.user_info_svr.user_info_svr.nano.MultiAddInstalledApkReqRsp
import compat.ActivityRecreateHelper
import compat.PostRecreateRunnable
import compat.UnregisterCallbacksRunnable

class ActivityTask(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        // Only 0 selects the upload; every other value, negatives included, recreates.
        when (type) {
            0 -> installedAppsUploadTask()
            else -> recreateActivityTask()
        }
    }

    private fun installedAppsUploadTask() {
        val presenter = target as InstalledAppsPresenter
        val context = presenter.activity
        // The receiver is stored on the presenter before register(1000) is called, and the
        // listener gets the same presenter.
        SystemPackageEvent.Receiver(context, InstalledApkSyncListener(presenter))
            .also { presenter.receiver = it }
            .register(1000)

        // Any Throwable from the package query gives an empty list, so the request is still sent,
        // with an empty map.
        val allInstalledApps = try {
            // Keeps packages that have applicationInfo and lack FLAG_SYSTEM; flags 0x1 is dropped,
            // 0x0 kept.
            CommunityApplicationLike.getApplication().packageManager.getInstalledPackages(0)
                .filter { installedPkg ->
                    installedPkg.applicationInfo != null && installedPkg.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0
                }
        } catch (e: Throwable) {
            emptyList()
        }
        // A linked map keeps the package manager's order, and a repeated package name overwrites
        // the earlier entry.
        val packageNames: MutableMap<String, String> = linkedMapOf()
        allInstalledApps.forEach { installedPkg ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From P on, the long code is used: versionCodeMajor 1 with versionCode 5 gives
                // "4294967301".
                packageNames[installedPkg.packageName] = "${installedPkg.longVersionCode}"
            } else {
                packageNames[installedPkg.packageName] = "${installedPkg.versionCode}"
            }
        }
        val req = MultiAddInstalledApkReq().apply {
            this.packageNames = packageNames
        }

        val builder = EventCardFactory.createEventBuilder("multi_add_installed_apk", "command")
        builder.eventAction = "multi_add_installed_apk"
        builder.request = req
        // The parsed MultiAddInstalledApkReqRsp goes to ParseResponseCallback with the presenter
        // and 1, and failures go to MultiAddInstalledApkErrorHandler.
        builder.setOnParseResponse(MultiAddInstalledApkReqRsp::class.java, ParseResponseCallback(presenter, 1))
        builder.onError(MultiAddInstalledApkErrorHandler(presenter))
        builder.requestEvent()
    }

    private fun recreateActivityTask() {
        val activity = target as Activity
        // A finishing activity is left as it is.
        if (activity.isFinishing) {
            return
        }
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.P) {
            activity.recreate()
        } else {
            val needSpecialHandle = sdkVersion == Build.VERSION_CODES.O
                    || sdkVersion == Build.VERSION_CODES.O_MR1
            val performTransact = ActivityRecreateHelper.requestRelaunchMethod
                // The helper path needs one of the two performStop methods at every pre-P level,
                // and requestRelaunchMethod as well on 8.0/8.1; otherwise plain recreate runs.
                if ((!needSpecialHandle || performTransact != null) &&
                    (ActivityRecreateHelper.performStop2ParamsMethod != null ||
                            ActivityRecreateHelper.performStop3ParamsMethod != null)) {
                try {
                    // A null token or activity thread throws IllegalStateException, which the
                    // outer catch turns into plain recreate.
                    val token = ActivityRecreateHelper.tokenField[activity] ?: throw IllegalStateException()
                    val activityThread = ActivityRecreateHelper.mainThreadField[activity] ?: throw IllegalStateException()
                    val application = activity.application
                    val lifecycleCallbacks = ActivityRecreateHelper.LifecycleCallbacks(activity)
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    val handler = ActivityRecreateHelper.mainHandler
                    try {
                        // Queued on the main handler with the same callbacks and token, ahead of
                        // the unregister runnable posted in finally.
                        handler.post(PostRecreateRunnable(lifecycleCallbacks, token))
                        // performTransact is non-null here because the outer condition required it
                        // whenever needSpecialHandle is true.
                        if (needSpecialHandle) {
                            // Android 8.0/8.1: relaunch through the activity thread by reflection
                            performTransact!!.invoke(activityThread,
                                token, null, null,
                                0,
                                false,
                                null, null,
                                false,
                                false
                            )
                        } else {
                            activity.recreate()
                        }
                    } finally {
                        // Posted in finally, so the callbacks are queued for removal even when the
                        // relaunch or recreate throws; that exception then still reaches the outer
                        // catch.
                        handler.post(UnregisterCallbacksRunnable(application, lifecycleCallbacks))
                    }
                } catch (e: Throwable) {
                    // Any Throwable from the helper path ends in a plain recreate.
                    activity.recreate()
                }
            } else {
                activity.recreate()
            }
        }
    }
}

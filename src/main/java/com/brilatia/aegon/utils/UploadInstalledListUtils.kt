package com.brilatia.aegon.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.brilatia.aegon.app.event.SystemPackageEvent
import logging.Logger2

/**
 * 已安装 App 上传工具类
 */
class UploadInstalledListUtils {
    val log = Logger2("UploadInstalledListUtils")

    var activity: Activity? = null
    var receiver: SystemPackageEvent.Receiver? = null
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    val mainHandler = Handler(
        Looper.getMainLooper()
    )

    /** Starts reporting installs and removals of apps to the server (once; later calls only keep the activity). */
    fun start(activity: Activity) {
        this.activity = activity
        if (receiver == null) {
            val packageReceiver = SystemPackageEvent.Receiver(activity, InstalledApkSyncListener(this))
            packageReceiver.register(0)
            receiver = packageReceiver
        }
    }
}

/*
 * Serves as a three-argument callback for a preapproval request: it logs the success flag, message
 * and map, then has the main thread schedule a rerun of the install test on the same package file.
 */
package com.brilatia.aegon.person.activity.debug

import com.brilatia.aegon.app.model.AssetInfo
import com.google.android.gms.measurement.internal.FirebaseLog
import threading.MainHandler
import java.io.File

class InstallTestCallback(
    val assetInfo: AssetInfo,
    val worker: RefreshWorker,
    val pkg: File,
) : (Boolean, String, Map<*, *>) -> Unit {
    override fun invoke(
        succ: Boolean,
        s: String,
        stringObjectMap: Map<*, *>,
    ) {
        FirebaseLog.log("kotlinHelperLog", "installTest, User request preapproval result: ${succ} ${s} ${stringObjectMap}")

        // Start the install test again after 10 seconds
        MainHandler.get().postDelayed(SwitchRunnable(worker, pkg, assetInfo, 0), 10000)
    }
}

package com.brilatia.aegon.utils

import android.util.Log
import android.view.View
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import java.util.HashMap

/**
 * Wallet page reports and the install-referrer log helpers. The Play services members that the
 * shrinker merged into this class stand in their own file beside this one.
 */
class WalletTrackerUtils {
    companion object {
        fun trackMalletPageView(i: Int, root: View) {
            // i is sent twice as is_topup_page: once with scene 6020 and once through reportView.
            DTReportUtils.reportSceneWithParams(
                root,
                6020L,
                mutableMapOf<String, Any>(
                    "report_element" to "my_mallet",
                    "pg_id" to "mvp_version_page_my_wallet",
                    "is_topup_page" to i,
                    "pv_id" to "mvp_version_page_my_wallet"
                )
            )
            val map = HashMap<String, Any>(2)
            map["is_topup_page"] = i
            DatongTracker.reportView(
                root,
                map
            )
        }

        fun logVerbose(s: String) {
            // Messages appear only when logging for the InstallReferrerClient tag is enabled at
            // that level.
            if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
                Log.v("InstallReferrerClient", s)
            }
        }

        fun logWarning(s: String) {
            if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
                Log.w("InstallReferrerClient", s)
            }
        }
    }
}

/*
 * Handles an install that ran out of time. It reports a cancel event, notifies any listener
 * through a local broadcast and switches the installer screen to its failed state. Reporting comes
 * first, so the event is sent even when the activity is already finishing or destroyed and no UI
 * work follows.
 */
package com.brilatia.components.xinstaller

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brilatia.aegon.person.activity.MultiActionClickListener2
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike

class InstallTimeoutHandler(
    private val receiver: XInstallerActivity
) : (Map<String, Any?>) -> Unit {
    override operator fun invoke(extendMap: Map<String, Any?>) {
        val activity = receiver
        // Installs started from ManagementShowDialog are reported as AppCancelInstallOutCall;
        // every other source, including a map without install_source, is reported as
        // AppCancelInstall.
        InstallStatReporter.reportEvent(
            if (extendMap.containsKey("install_source") && extendMap["install_source"] == "ManagementShowDialog")
                "AppCancelInstallOutCall"
            else
                "AppCancelInstall",
            0, "", extendMap
        )

        if (activity.isFinishing || activity.isDestroyed) return

        val options = activity.options
        if (options != null) {
            val resultBundle = Bundle()
            // The broadcast goes out only when the options name a cancel action; with null options
            // or an empty action nothing is sent.
            if (!TextUtils.isEmpty(options.localBroadcastInstallCancelAction)) {
                val localBroadcastIntent = Intent(options.localBroadcastInstallCancelAction).apply {
                    putExtra("install_result", resultBundle)
                }
                val context = CommunityApplicationLike.getContext()
                val localBroadcast = LocalBroadcastManager.getInstance(context)
                localBroadcast.sendBroadcast(localBroadcastIntent)
            }
        }

        activity.installProgressBar?.visibility = View.GONE
        activity.installProgressText?.visibility = View.GONE
        activity.installStatusImage?.setImageResource(R.drawable.ic_installer_error)
        // This is the same failed layout that ShowErrorRunnable builds, but here the title is a
        // fixed English text rather than a passed message.
        activity.installErrorIcon?.visibility = View.VISIBLE

        activity.installStatusTitle?.visibility = View.VISIBLE
        activity.installStatusTitle?.text = "Time out."
        activity.installStatusTitle?.setTextColor(activity.resources.getColor(R.color.theme_new_color))

        activity.installStatusDone?.setOnClickListener(
            MultiActionClickListener2(activity, 2)
        )
        activity.installStatusDone?.visibility = View.VISIBLE
        activity.installStatusDetail?.visibility = View.GONE
        activity.isFailed = true
        activity.showInstalledStatus()
    }
}

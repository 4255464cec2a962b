/*
 * Puts the installer screen into its failed state with the given message. It hides the progress
 * views, shows the error image and icon, sets the title to the message, and wires the done button
 * to an ActionClickListener with 2. It then marks the activity as failed and calls
 * showInstalledStatus; because it touches views, MergeTimeoutTask posts it to the main thread.
 */
package com.brilatia.components.xinstaller

import android.view.View
import com.brilatia.aegon.cms.activity.ActionClickListener
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils

class ShowErrorRunnable(
    private val activity: XInstallerActivity,
    private val message: String
) : Runnable {

    override fun run() {
        val activity = activity
        activity.installProgressBar?.visibility = View.GONE
        activity.installProgressText?.visibility = View.GONE
        activity.installStatusImage?.setImageResource(R.drawable.ic_installer_error)
        activity.installErrorIcon?.visibility = View.VISIBLE

        activity.installStatusTitle?.let {
            it.visibility = View.VISIBLE
            it.text = message

            val context = it.context
            val themeTextColor = ThemeAndBroadcastUtils.c(R.attr.subtitle_color, context)
            it.setTextColor(themeTextColor)
            it.setTextColor(activity.resources.getColor(R.color.theme_new_color))
        }

        activity.installStatusDone?.setOnClickListener(
            ActionClickListener(activity, 2)
        )
        activity.installStatusDone?.visibility = View.VISIBLE
        activity.installStatusDetail?.visibility = View.GONE

        activity.isFailed = true
        activity.showInstalledStatus()
    }
}

/*
 * Switches the installer screen to its in-progress state: it hides the status image, error icon,
 * title and action view, and shows the progress bar with the installing text. The params map is
 * never read.
 */
package com.brilatia.components.xinstaller

import android.view.View
import com.zendedex.community.R

class InstallingUiUpdater(
    private val receiver: XInstallerActivity
) : (Map<String, Any?>) -> Unit {
    override operator fun invoke(params: Map<String, Any?>) {
        val activity = receiver
        activity.installStatusImage?.visibility = View.GONE
        activity.installErrorIcon?.visibility = View.GONE
        activity.installStatusTitle?.visibility = View.GONE
        activity.installStatusActionView?.visibility = View.GONE
        activity.installProgressBar?.visibility = View.VISIBLE
        activity.installProgressText?.visibility = View.VISIBLE
        activity.installProgressText?.text = activity.getString(R.string.installer_installing_apk)
    }
}

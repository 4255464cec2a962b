/*
 * Shows OBB install progress in the activity's progress text as a truncated percentage, so 0.427
 * appears as 42%.
 */
package com.brilatia.components.xinstaller

import com.zendedex.community.R

class ObbProgressUpdater(private val receiver: XInstallerActivity) :
    (Float, MutableMap<String, Any?>) -> Unit {
    override fun invoke(progress: Float, tags: MutableMap<String, Any?>) {
        receiver.installProgressText?.text = String.format(
            receiver.getString(R.string.installer_installing_obb),
            "${(progress * 100).toInt()}%"
        )
    }
}

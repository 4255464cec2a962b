/*
 * Turns extraction progress, a fraction from 0 to 1, into the activity's progress text, then swaps
 * in the installing message once extraction is complete.
 */
package com.brilatia.components.xinstaller

import com.zendedex.community.R

class ApkExtractProgressUpdater(private val receiver: XInstallerActivity) :
    (Float, MutableMap<String, Any?>) -> Unit {
    override fun invoke(progress: Float, tags: MutableMap<String, Any?>) {
        // The value is truncated, not rounded, so 0.456 shows as 45%.
        val progressInt = (progress * 100).toInt()
        receiver.installProgressText?.text = String.format(
            receiver.getString(R.string.installer_extracting_apk),
            "$progressInt%"
        )
        // This is true only at 1.0 or above (0.999 truncates to 0), and then the percentage text
        // is overwritten.
        if (progress.toInt() == 1) {
            receiver.installProgressText?.text =
                receiver.getString(R.string.installer_installing_apk)
        }
    }
}

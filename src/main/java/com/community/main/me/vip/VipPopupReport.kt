/*
 * Reports a VIP popup and its main button to DatongTracker, sending both the same parameters so
 * they share one pop_id.
 */
package com.community.main.me.vip

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker

object VipPopupReport {

    // 主按钮与弹窗共用同一 pop_id
    fun bind(
        popView: View,
        mainButton: View,
        popType: String,
        popContent: String,
    ) {
        val popId = System.currentTimeMillis().toString()
        val basePopParams = mutableMapOf(
            "report_element" to "pop",
            "pop_id" to popId,
            "pop_type" to popType,
            "pop_first_type" to "1",
            "pop_content" to popContent,
        )
        DatongTracker.report(popView, "pop", basePopParams, false)

        // Copies the map so that changing report_element for the button leaves the popup's
        // parameters as they were.
        val btnParams = basePopParams.toMutableMap()
        btnParams["report_element"] = "main_media"
        DatongTracker.report(mainButton, "main_media", btnParams, false)
    }
}

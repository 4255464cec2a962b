/*
 * Reports an exposure of a share row to the tracker under the "share_item" event. The item's title
 * is sent as the report id, along with its adapter position.
 */
package com.brilatia.aegon.person.share

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2
import app.share2.ShareData

object ShareReportHelper {
    val logger = Logger2("ShareBottomDialogReportHelperLog")

    object ShareItemReporter {
        @JvmStatic
        fun report(contentView: View, shareItemInfo: ShareData, position: Int) {
            DatongTracker.trackExposure(contentView, "share_item",
                mutableMapOf(
                    "report_id" to shareItemInfo.title,
                    "position" to position
                ),
                false
            )
        }
    }
}

/*
 * Sends click and exposure events for the detail page's share button to the tracker, then logs
 * each payload it sent.
 */
package app.detail.report

import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2

object AppDetailReportHelper {
    private val logger = Logger2("AppDetailActivityReportHelperLog")

    object ShareReport {
        fun reportShareClick(map: Map<String, Any?>, scene: Long) {
            // The caller's map is copied, so the added eid and scene never change it. They do
            // overwrite any keys of the same name from the input.
            val realParams = HashMap<String, Any?>()
            realParams.putAll(map)
            realParams["eid"] = "share"
            realParams["scene"] = scene
            DatongTracker.reportEvent("clck", realParams)
            logger.info("详情页分享按钮点击上报成功 $realParams.")
        }

        fun reportShareExposure(map: Map<String, Any?>, scene: Long) {
            val realParams = HashMap<String, Any?>()
            realParams.putAll(map)
            realParams["eid"] = "share"
            realParams["scene"] = scene
            // The payload is the same as in the click report. Only the event name is different.
            DatongTracker.reportEvent("imp", realParams)
            logger.info("详情页分享按钮曝光上报成功 $realParams.")
        }
    }
}

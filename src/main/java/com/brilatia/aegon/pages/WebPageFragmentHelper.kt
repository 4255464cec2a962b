package com.brilatia.aegon.pages

import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * Reports for WebPageFragment.
 */
class WebPageFragmentHelper {
    companion object {
        /**
         * Reports how long the web page stayed open (milliseconds), with the host screen's report
         * params.
         */
        @JvmStatic
        fun spendTimeReport(time: Long, params: HashMap<String, Any?>) {
            params["spend_time"] = time
            DatongTracker.reportEvent("web_page_spend_time", params)
        }
    }
}

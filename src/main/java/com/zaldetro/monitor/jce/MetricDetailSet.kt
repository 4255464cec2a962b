package com.zaldetro.monitor.jce

/** The metric records of one upload, with the sending user's ids and the app id. */
class MetricDetailSet {
    @JvmField var vMetricDetail: ArrayList<MetricDetail> = ArrayList()
    @JvmField var tId: UserId? = null
    @JvmField var sAppId: String? = ""
}

package com.zaldetro.monitor.jce

/** The metric records of one upload, with the sending terminal's id and the app id. */
class MetricDetailSet {
    @JvmField var vMetricDetail: ArrayList<MetricDetail> = ArrayList()
    @JvmField var tId: String = ""
    @JvmField var sAppId: String = ""
}

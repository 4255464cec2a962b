package com.zaldetro.monitor.jce

import jce.JceInputStream
import jce.JceOutputStream
import jce.WupStruct

/** The metric records of one upload, with the sending user's ids and the app id. */
class MetricDetailSet : WupStruct() {
    @JvmField var vMetricDetail: ArrayList<MetricDetail> = ArrayList()
    @JvmField var tId: UserId? = null
    @JvmField var sAppId: String? = ""

    /** Fields under tags 0 to 2 of the JCE wire format, in the order above. */
    override fun writeTo(os: JceOutputStream) {
        os.writeList(0, vMetricDetail)
        tId?.let { os.writeStruct(it, 1) }
        sAppId?.let { os.writeString(2, it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun readFrom(input: JceInputStream) {
        vMetricDetail = input.read(arrayListOf(MetricDetail()), 0, false) as ArrayList<MetricDetail>? ?: ArrayList()
        tId = input.readStruct(UserId(), 1, false) as UserId?
        sAppId = input.readString(2, false)
    }
}

package com.zaldetro.monitor.jce

/** One monitor metric record: its name, time (ms), dimensions, numeric fields and extra log lines. */
class MetricDetail {
    @JvmField var sMetricName: String = ""
    @JvmField var iTS: Long = 0L
    @JvmField var vDimension: ArrayList<Dimension> = ArrayList()
    @JvmField var vFiled: ArrayList<Field> = ArrayList()
    @JvmField var vExLog: ArrayList<Dimension> = ArrayList()
}

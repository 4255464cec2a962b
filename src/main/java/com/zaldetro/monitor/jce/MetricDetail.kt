package com.zaldetro.monitor.jce

import jce.JceInputStream
import jce.JceOutputStream
import jce.WupStruct

/** One monitor metric record: its name, time (ms), dimensions, numeric fields and extra log lines. */
class MetricDetail : WupStruct() {
    @JvmField var sMetricName: String = ""
    @JvmField var iTS: Long = 0L
    @JvmField var vDimension: ArrayList<Dimension> = ArrayList()
    @JvmField var vFiled: ArrayList<Field> = ArrayList()
    @JvmField var vExLog: ArrayList<Dimension> = ArrayList()

    /** Fields under tags 0 to 4 of the JCE wire format, in the order above. */
    override fun writeTo(os: JceOutputStream) {
        os.writeString(0, sMetricName)
        os.writeLong(1, iTS)
        os.writeList(2, vDimension)
        os.writeList(3, vFiled)
        os.writeList(4, vExLog)
    }

    @Suppress("UNCHECKED_CAST")
    override fun readFrom(input: JceInputStream) {
        sMetricName = input.readString(0, false) ?: ""
        iTS = input.readLong(1, false, iTS)
        vDimension = input.read(arrayListOf(Dimension()), 2, false) as ArrayList<Dimension>? ?: ArrayList()
        vFiled = input.read(arrayListOf(Field()), 3, false) as ArrayList<Field>? ?: ArrayList()
        vExLog = input.read(arrayListOf(Dimension()), 4, false) as ArrayList<Dimension>? ?: ArrayList()
    }
}

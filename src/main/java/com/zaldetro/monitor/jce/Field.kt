package com.zaldetro.monitor.jce

import jce.JceInputStream
import jce.JceOutputStream
import jce.WupStruct

/** One numeric field of a monitor metric (name and value). */
class Field @JvmOverloads constructor(
    @JvmField var sName: String = "",
    @JvmField var dValue: Double = 0.0
) : WupStruct() {
    /** Fields under tags 0 and 1 of the JCE wire format. */
    override fun writeTo(os: JceOutputStream) {
        os.writeString(0, sName)
        os.writeDouble(dValue, 1)
    }

    override fun readFrom(input: JceInputStream) {
        sName = input.readString(0, false) ?: ""
        dValue = input.readDouble(dValue, 1, false)
    }
}

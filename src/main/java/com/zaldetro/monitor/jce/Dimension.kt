package com.zaldetro.monitor.jce

import jce.JceInputStream
import jce.JceOutputStream
import jce.WupStruct

/** One string dimension of a monitor metric (name and value; a null value is kept as ""). */
class Dimension @JvmOverloads constructor(
    @JvmField var sName: String = "",
    value: String? = ""
) : WupStruct() {
    @JvmField var sValue: String = value ?: ""

    /** Fields under tags 0 and 1 of the JCE wire format. */
    override fun writeTo(os: JceOutputStream) {
        os.writeString(0, sName)
        os.writeString(1, sValue)
    }

    override fun readFrom(input: JceInputStream) {
        sName = input.readString(0, false) ?: ""
        sValue = input.readString(1, false) ?: ""
    }
}

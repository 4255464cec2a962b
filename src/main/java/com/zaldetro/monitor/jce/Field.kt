package com.zaldetro.monitor.jce

/** One numeric field of a monitor metric (name and value). */
class Field @JvmOverloads constructor(
    @JvmField var sName: String = "",
    @JvmField var dValue: Double = 0.0
)

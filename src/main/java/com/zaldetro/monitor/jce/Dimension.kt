package com.zaldetro.monitor.jce

/** One string dimension of a monitor metric (name and value). */
class Dimension @JvmOverloads constructor(
    @JvmField var sName: String = "",
    @JvmField var sValue: String = ""
)

package com.zaldetro.monitor.jce

/** One string dimension of a monitor metric (name and value; a null value is kept as ""). */
class Dimension @JvmOverloads constructor(
    @JvmField var sName: String = "",
    value: String? = ""
) {
    @JvmField var sValue: String = value ?: ""
}

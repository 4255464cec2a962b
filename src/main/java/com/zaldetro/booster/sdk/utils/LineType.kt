package com.zaldetro.booster.sdk.utils

/**
 * reportValue is the string sent in reports; changing it changes report data.
 */
enum class LineType(private val reportValue: String) {
    MAIN("main"),
    BACKUP("backup"),
    GATEWAY("gateway");
    fun getReportValue(): String {
        return this.reportValue
    }
}

/*
 * Holds an optional filter string and an optional condition string for one esReportFilters entry.
 */
package com.brilatia.aegon.statistics.beacon

class ReportFilterConfig(
    val filter: String? = null,
    val condition: String? = null
)

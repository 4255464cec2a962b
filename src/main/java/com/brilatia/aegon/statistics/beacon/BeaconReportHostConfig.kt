/*
 * Holds one upload host and the condition strings, any one of which selects it.
 */
package com.brilatia.aegon.statistics.beacon

class BeaconReportHostConfig(
    val host: String? = null,
    val conditions: List<String>?
)

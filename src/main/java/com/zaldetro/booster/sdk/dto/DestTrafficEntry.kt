/*
 * Records traffic for one destination; every field has a default, so any may be omitted.
 */
package com.zaldetro.booster.sdk.dto

data class DestTrafficEntry(
        val dest: String = "",
        val is_domain: Boolean = false,
        val uplink_bytes: Long = 0,
        val downlink_bytes: Long = 0,
        val route: String = ""
) {
    /**
     * Computed on each read rather than stored, so equals and copy ignore it; 300 uplink plus 700
     * downlink gives 1000.
     */
    val totalBytes: Long get() = uplink_bytes + downlink_bytes
}

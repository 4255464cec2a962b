/*
 * Holds the same probe_url and probe_interval fields as Observatory, plus an Int probe_times
 * count.
 */
package com.zaldetro.booster.sdk.dto

data class ProbeConfig(val probe_url: String, val probe_interval: Long, val probe_times: Int)

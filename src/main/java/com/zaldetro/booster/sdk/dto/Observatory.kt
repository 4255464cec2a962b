/*
 * Carries a probe_url and a Long probe_interval together as one immutable value.
 */
package com.zaldetro.booster.sdk.dto

data class Observatory(val probe_url: String, val probe_interval: Long)

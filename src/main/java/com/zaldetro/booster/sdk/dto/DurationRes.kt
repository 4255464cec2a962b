/*
 * Durations in seconds; status defaults to null and member_duration_sec to 0 when omitted.
 */
package com.zaldetro.booster.sdk.dto

data class DurationRes(
        val duration_sec: Long,
        val status: Status? = null,
        val member_duration_sec: Long = 0,
)

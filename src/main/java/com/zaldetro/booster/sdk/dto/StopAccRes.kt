/*
 * Holds a stop response: success flag, session identifier and Status.
 */
package com.zaldetro.booster.sdk.dto

data class StopAccRes(
    val result: Boolean,
    val session_id: String,
    val status: Status,
)

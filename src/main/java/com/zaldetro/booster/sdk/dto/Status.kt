/*
 * Holds a numeric code with its msg text; LoginVerifyRes, SetupInfo and StartAccRes each embed
 * one.
 */
package com.zaldetro.booster.sdk.dto

data class Status(val code: Int, val msg: String)

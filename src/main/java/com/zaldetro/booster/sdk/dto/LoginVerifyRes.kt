/*
 * Pairs a session_id with a Status, both non-null, compared by value as a data class.
 */
package com.zaldetro.booster.sdk.dto

data class LoginVerifyRes(val session_id: String, val status: Status)

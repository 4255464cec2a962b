/*
 * Bundles client_config, a result flag, session_id and Status; boost_config alone is nullable, so
 * callers must null-check it.
 */
package com.zaldetro.booster.sdk.dto

data class StartAccRes(val client_config: ClientConfig, val result: Boolean, val session_id: String, val status: Status, val boost_config: BoostConfig?)

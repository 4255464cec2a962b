/*
 * Pairs a Config with a Status, both non-null, as a single response value.
 */
package com.zaldetro.booster.sdk.dto

data class SetupInfo(val config: Config, val status: Status)

/*
 * Immutable value pairing a url string with an md5 string.
 */
package com.zaldetro.booster.sdk.dto

data class Abi(
    val md5: String,
    val url: String
)

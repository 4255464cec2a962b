/*
 * Mutable attribute holder whose four string fields all default to empty.
 */
package com.zaldetro.booster.sdk.dto

data class Attrs(
    var game: String = "",
    var node: String = "",
    var region: String = "",
    var hostApp: String = "",
)

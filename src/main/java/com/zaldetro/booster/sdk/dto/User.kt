/*
 * Mutable user entry; defaults leave id and email empty, attrs null.
 */
package com.zaldetro.booster.sdk.dto

data class User(
    var attrs: Attrs? = null,
    var email: String = "",
    var encryption: String = "none",
    var flow: String = "xtls-rprx-vision",
    var id: String = "",
)

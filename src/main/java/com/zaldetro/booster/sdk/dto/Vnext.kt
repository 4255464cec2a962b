/*
 * Pairs a server address and port with its list of users.
 */
package com.zaldetro.booster.sdk.dto

data class Vnext(
    var address: String,
    var port: Int,
    var users: List<User>,
)

/*
 * Wraps one sessionData string; both FindPsw responses carry it nullable.
 */
package com.community.common.login.udbservice

data class FindPswSessionData(
    val sessionData: String
)

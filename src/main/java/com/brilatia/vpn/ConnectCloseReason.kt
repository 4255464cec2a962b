/*
 * Lists the ways a connection can be closed: five fixed cases plus CloseByFail, which wraps a
 * ConnectFailureReason.
 */
package com.brilatia.vpn

sealed class ConnectCloseReason {

    data class CloseByFail(val connectFailureReason: ConnectFailureReason) : ConnectCloseReason()
    object ActiveClick : ConnectCloseReason()
    object ConnectOther : ConnectCloseReason()
    object ShowNodeSelect : ConnectCloseReason()
    object ShowCloseOtherSelectCancel : ConnectCloseReason()
    object UninstallApp : ConnectCloseReason()

    fun string(): String {
        return toReport()
    }

    /**
     * CloseByFail reuses the failure's report text, so CloseByFail(ConnectError(2)) reports
     * ConnectError_2 with no close-specific prefix. string() returns this same text.
     */
    fun toReport(): String {
        return when (this) {
            is ActiveClick -> "ActiveClick"
            is ConnectOther -> "ConnectOther"
            is ShowNodeSelect -> "ShowNodeSelect"
            is ShowCloseOtherSelectCancel -> "ShowCloseOtherSelectCancel"
            is UninstallApp -> "UninstallApp"
            is CloseByFail -> connectFailureReason.toReport()
        }
    }
}

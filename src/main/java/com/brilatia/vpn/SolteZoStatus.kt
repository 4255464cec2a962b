/*
 * Models the states of a booster connection as a sealed hierarchy: idle, preparing with a progress
 * value, connecting with delay and increment values, closed with a reason, and failed with a
 * reason. string() gives detailed log text and toReport() gives a compact label. Both when
 * expressions cover the five subclasses exhaustively, so a new state needs a branch in each.
 */
package com.brilatia.vpn

sealed class SolteZoStatus {
    object Idle : SolteZoStatus()
    data class Prepare(
        val progress: Int
    ) : SolteZoStatus() {
        override fun toString(): String {
            return "Prepare(progress=$progress)"
        }
    }

    data class Connecting(
        val delayTime: Int,
        val increment: Int
    ) : SolteZoStatus() {
        override fun toString(): String {
            return "Connecting(delayTime=$delayTime, increment=$increment)"
        }
    }

    data class Close(
        val closeReason: ConnectCloseReason
    ) : SolteZoStatus()

    data class Failure(
        val failure: ConnectFailureReason
    ) : SolteZoStatus()

    /**
     * Close drops its reason here, while Failure adds the text from failure.string().
     */
    fun string(): String {
        return when (this) {
            is Idle -> "Idle"
            is Prepare -> "Prepare(progress: $progress)"
            is Connecting -> "Connecting(delayTime: $delayTime, increment: $increment)"
            is Close -> "Close"
            is Failure -> {
                "fail, detail: ${failure.string()}"
            }
        }
    }

    /**
     * Only Failure keeps any detail, prefixed with "fail_"; progress and timing values are
     * dropped.
     */
    fun toReport(): String {
        return when (this) {
            is Idle -> "Idle"
            is Prepare -> "Prepare"
            is Connecting -> "Connecting"
            is Close -> "Close"
            is Failure -> "fail_${failure.toReport()}"
        }
    }

}

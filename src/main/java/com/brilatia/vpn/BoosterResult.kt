/*
 * Closed set of booster outcomes that callers can match exhaustively: failure, success, or
 * preparation progress.
 */
package com.brilatia.vpn

sealed class BoosterResult {

    data class Fail(val errorCde: Int, val errorMessage: String) : BoosterResult()

    data class Success(val delayTime: Int, val increment: Int) : BoosterResult()

    data class Prepare(val progress: Int) : BoosterResult()
}

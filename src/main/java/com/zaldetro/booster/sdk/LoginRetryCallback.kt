/*
 * Handles each login-verification result for a pending acceleration session. On success, or when a
 * session id is already stored, it advances progress and starts acceleration. Otherwise it retries
 * with a doubling delay and then reports a failure code. The same instance is passed back into
 * loginVerify as its own callback, so the Ref holders carry the count and delay across attempts.
 */
package com.zaldetro.booster.sdk

import android.os.SystemClock

import app.network.AccelerationSession
import app.network.NetworkManager

import com.zaldetro.booster.sdk.api.LoginVerifyCallback
import com.zaldetro.booster.sdk.utils.SessionPrefs

import kotlin.jvm.internal.Ref

internal class LoginRetryCallback(
    private val session: AccelerationSession,
    private val retryCount: Ref.IntRef,
    private val startedAt: Long,
    private val retryDelayMs: Ref.LongRef
) : LoginVerifyCallback {

    override fun onResult(success: Boolean, message: String) {
        // Results for a session that is no longer pending are dropped, so a late callback cannot
        // advance or fail a newer session.
        if (!HuHuSolteZo.isPendingSession(session.id)) {
            return
        }
        val sessionId = session.id
        // A stored session id counts as ready even when this attempt reported failure.
        if (success || SessionPrefs.getSessionId().isNotEmpty()) {
            HuHuSolteZo.xrayConfigProgress = 5
            HuHuSolteZo.notifyProgress(sessionId)
            HuHuSolteZo.notifyAccStep(
                1001,
                "after request ready, retry count: ${retryCount.element}",
                sessionId
            )
            HuHuSolteZo.startGameAccInner(sessionId)
            return
        }
        // The retry budget is at most 5 retries, and only within 30 s of startedAt. The delay
        // doubles each time (d, 2d, 4d, 8d, 16d), and the sleep blocks the thread running this
        // callback.
        if (retryCount.element < 5 && (SystemClock.elapsedRealtime() - startedAt) < 30_000L) {
            Thread.sleep(retryDelayMs.element)
            retryCount.element += 1
            retryDelayMs.element *= 2L
            // Progress moves up by one for each retry.
            HuHuSolteZo.xrayConfigProgress = HuHuSolteZo.xrayConfigProgress + 1
            HuHuSolteZo.notifyProgress(sessionId)
            HuHuSolteZo.notifyAccStep(
                1003,
                "try request session, retry count: ${retryCount.element}",
                sessionId
            )
            HuHuSolteZo.loginVerify(
                HuHuSolteZo.pendingUser,
                HuHuSolteZo.pendingToken,
                this,
                retryCount.element
            )
            return
        }
        // Once retries are used up, connectivity picks the code: 10006 with the server message if
        // the network is up, 10000 if not.
        if (NetworkManager.initConnectivity()) {
            HuHuSolteZo.notifyAccFail(
                10006,
                "login request failed: $message",
                sessionId
            )
        } else {
            HuHuSolteZo.notifyAccFail(
                10000,
                "network is not available",
                sessionId
            )
        }
    }
}

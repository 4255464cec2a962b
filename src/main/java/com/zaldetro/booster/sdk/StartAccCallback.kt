/*
 * Handles results of the start-acceleration request for one session. Progress steps update the
 * session watchdog phase. Each result is checked against the pending session, reported to
 * monitoring, and then either advances progress or triggers a retry. Retries re-send
 * startGameAccelerate with this same instance, so the Ref-held count and delay persist under a
 * budget of 5 retries within 30 s. When the budget runs out, a failure code is chosen from the
 * status code and connectivity.
 */
package com.zaldetro.booster.sdk

import android.os.SystemClock
import android.util.Log

import app.log2.LoggerHolder
import app.network.NetworkManager
import app.network.ReportDispatcher2
import app.network.RequestManager

import com.zaldetro.booster.sdk.dto.StartAccRes
import com.zaldetro.booster.sdk.utils.SessionPrefs

import kotlin.jvm.internal.Ref

import acceleration.AccEntry

internal class StartAccCallback(
    private val sessionId: String,
    private val retryCount: Ref.IntRef,
    private val startedAt: Long,
    private val retryDelayMs: Ref.LongRef
) : RequestManager.AccelerateProgressCallback {

    /**
     * Each HTTP step becomes the watchdog phase, e.g. type "x" gives "startacc_http_x".
     */
    override fun onProgress(requestType: String) {
        HuHuSolteZo.accSessionManager.updateWatchdogPhase(
            sessionId = sessionId,
            phase = "startacc_http_$requestType"
        )
    }

    override fun onResult(
        success: Boolean,
        message: String?,
        res: StartAccRes?,
        code: Int,
        statusCode: Int?
    ) {
        // A callback for a session that is no longer pending is logged and ignored, so it cannot
        // touch the current session's state.
        if (!HuHuSolteZo.isPendingSession(sessionId)) {
            val staleMessage = "ignore stale startAcc callback for session=$sessionId"
            val logger = LoggerHolder.logger
            if (logger != null) {
                logger.w("HuHuSolteZo", staleMessage)
            } else {
                Log.w("HuHuSolteZo", staleMessage)
            }
            return
        }

        // Prefer statusCode when provided; otherwise use code when it is non-negative.
        val effectiveCode = if (statusCode != null) {
            statusCode
        } else if (code < 0) {
            null
        } else {
            code
        }
        // Example: statusCode 905 is stored as is. With a null statusCode and code -1, null is
        // stored and booster_status_code is left out of the reports.
        HuHuSolteZo.accSessionManager.updateStatusCode(sessionId, effectiveCode)
        if (success) {
            // In debug builds only, this logs the inbound ip, stored session id and stored user
            // id.
            if (HuHuSolteZo.isDebug) {
                val sb = (
                        "startGameAccelerate inbounds ip: " +
                                res?.client_config?.ip +
                                " \n session id: " +
                                SessionPrefs.getSessionId() +
                                " \nemail: " +
                                SessionPrefs.getUserId()
                        )

                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.i("HuHuSolteZo", sb)
                } else {
                    Log.i("HuHuSolteZo", sb)
                }
            }

            // The response is kept for later steps, and progress jumps to 11 however many retries
            // it took.
            HuHuSolteZo.pendingStartAccRes = res
            HuHuSolteZo.xrayConfigProgress = 11

            val props = mutableMapOf<String, Any?>(
                "game_uid" to HuHuSolteZo.pendingGameId,
                "package_name" to HuHuSolteZo.pendingGame,
                "booster_acc_entry_ip" to AccEntry.entryIp,
                "node_id" to HuHuSolteZo.region
            )
            if (effectiveCode != null) {
                props["booster_status_code"] = effectiveCode
            }
            ReportDispatcher2.getInstance()
                .reportDefaultMonitor2("huhubooster.startacc_callapi_success", props = props)

            HuHuSolteZo.notifyAccStep(
                1011,
                "start acc api ready, retry count: ${retryCount.element}",
                sessionId
            )
            HuHuSolteZo.notifyProgress(sessionId)
            return
        }
        // Every failed attempt is reported, including ones that will be retried, with the retry
        // count in the message.
        val props = mutableMapOf<String, Any?>(
            "booster_msg" to ("startAcc req failed, retry count: ${retryCount.element}, msg: $message"),
            "game_uid" to HuHuSolteZo.pendingGameId,
            "package_name" to HuHuSolteZo.pendingGame,
            "booster_acc_entry_ip" to AccEntry.entryIp,
            "node_id" to HuHuSolteZo.region
        )
        if (effectiveCode != null) {
            props["booster_status_code"] = effectiveCode
        }
        ReportDispatcher2.getInstance()
            .reportDefaultMonitor2("huhubooster.startacc_callapi_fail", props = props)

        // The same budget as login applies: up to 5 retries within 30 s of startedAt, with the
        // delay doubling. The sleep blocks the callback thread.
        if (retryCount.element < 5 && (SystemClock.elapsedRealtime() - startedAt) < 30_000L) {
            Thread.sleep(retryDelayMs.element)
            retryCount.element += 1
            retryDelayMs.element *= 2L
            HuHuSolteZo.xrayConfigProgress = HuHuSolteZo.xrayConfigProgress + 1
            HuHuSolteZo.notifyProgress(sessionId)
            HuHuSolteZo.notifyAccStep(
                1012,
                "request start acc, retry count: ${retryCount.element}",
                sessionId
            )
            // Re-sends with the currently stored session id and passes this callback, so the next
            // result returns here.
            RequestManager.startGameAccelerate(
                HuHuSolteZo.pendingGameId,
                HuHuSolteZo.pendingGame,
                HuHuSolteZo.region,
                SessionPrefs.getSessionId(),
                true,
                this
            )
        } else {
            val hasConnectivity = NetworkManager.initConnectivity()
            // Only statusCode is compared, not code: 905 gives 10031, otherwise 10030 with network
            // and 10000 without.
            val errorCode =
                if (statusCode == 905) 10031 else if (hasConnectivity) 10030 else 10000
            // The server message is kept unless there is no network and no 905.
            HuHuSolteZo.notifyAccFail(
                errorCode,
                if (hasConnectivity || errorCode == 10031) {
                    "fetch inbound info error: $message"
                } else {
                    "network is not available"
                },
                sessionId
            )
        }
    }
}

/*
 * Runs a periodic probe loop: each run reschedules itself 3 s later, then probes only while the
 * app is in the foreground. Every fifth counted run does a full probe, pinging the backend region
 * and a local target in parallel, joined by a two-count latch. Other runs only refresh ping info
 * and nudge the last delay by one. Results reach the ping listener through the main handler. The
 * shared refs keep the delay, counter and last good ping info across runs, and startedAt ties
 * cached results to ProbeUtils.lastProbeTick.
 */
package com.zaldetro.booster.sdk

import android.os.SystemClock
import android.util.Log

import app.log2.LoggerHolder
import app.network.NetworkManager
import app.network.RequestManager

import com.zaldetro.booster.sdk.dto.PingInfo
import com.zaldetro.booster.sdk.utils.ProbeUtils
import com.zaldetro.booster.sdk.utils.SessionPrefs
import com.zaldetro.booster.sdk.utils.ThreadPools

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.random.Random

import acceleration.AccEntry

/**
 * 节点延迟探测任务
 */
class PingProbeTask(
    private val command: Ref.ObjectRef<Runnable?>,
    private val probeCounter: Ref.IntRef,
    private val startedAt: Long,
    private val pingMs: Ref.IntRef,
    private val lastPingInfo: Ref.ObjectRef<PingInfo?>
) : Runnable {

    override fun run() {
        if (HuHuSolteZo.isDebug) {
            val logger = LoggerHolder.logger
            if (logger != null) {
                logger.d("HuHuSolteZo", "start ping")
            } else {
                Log.d("HuHuSolteZo", "start ping")
            }
        }
        // Reschedule this task before probing
        ThreadPools.mutableScheduler?.schedule(
            command.element
                ?: throw UninitializedPropertyAccessException("lateinit property command has not been initialized"),
            3, TimeUnit.SECONDS
        )
        // The next run is already scheduled, so a background app keeps the loop alive but skips
        // probing and callbacks.
        if (HuHuSolteZo.isAppForeground.not()) return
        //探测之前先检查互联网是否可用
        if (!NetworkManager.initConnectivity()) {//无互联网错误回调
            // The counter is not advanced here, because the increment sits in the else-if that is
            // not evaluated.
            HuHuSolteZo.mainHandler.post(NoNetworkNotifier.NO_NETWORK_NOTIFIER)
        } else if (++probeCounter.element % 5 == 1) {
            // using a CountDownLatch to wait for callbacks
            val latch = CountDownLatch(2)
            // This path is reached when the pre-incremented counter mod 5 is 1, i.e. counter
            // values 1, 6, 11 and so on. The latch needs one count from NodeResultHandler and one
            // from PingInfoLoader.
            val probeOk = Ref.BooleanRef()
            val probeError = Ref.ObjectRef<String?>()
            val pingInfoHolder = Ref.ObjectRef<PingInfo?>()
            val probeResultHolder = Ref.ObjectRef<ProbeUtils.PingProbeResult?>()
            // The counter is snapshotted so both helpers tag their results with this run's number.
            val probeNumber = probeCounter.element
            RequestManager.pingRegion(
                HuHuSolteZo.pendingGameId, HuHuSolteZo.region, SessionPrefs.getSessionId(), true,
                NodeResultHandler(pingMs, startedAt, probeNumber, probeOk, probeError, latch)
            )
            ThreadPools.cachedPool.execute(
                PingInfoLoader(probeResultHolder, probeNumber, pingInfoHolder, latch)
            )
            try {
                // The wait lasts at most 5 s, and a timeout is not treated as failure. probeOk
                // keeps whatever the backend callback set, and stays false if it never ran. An
                // interrupt marks the probe failed with the exception text.
                latch.await(5, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                probeOk.element = false
                probeError.element = e.toString()
            }
            val pingInfo = pingInfoHolder.element
            // Only non-null info replaces lastPingInfo, so a failed fetch keeps the previous value
            // for the light path.
            if (pingInfo != null) {
                lastPingInfo.element = pingInfo
            }
            val rttSummaryPayload = probeResultHolder.element
            val probeElapsedMs = SystemClock.elapsedRealtime()
            // Under the lock shared with NodeResultHandler, a summary line is built for the
            // current run only, at most once per 10 probe numbers. Null means nothing is logged.
            val rttSummaryInterval = synchronized(ProbeUtils.lock) {
                if (startedAt != ProbeUtils.lastProbeTick) {
                    null
                } else {
                    val previousProbeNumber = ProbeUtils.probeCount
                    // When no probe number is recorded yet (0), this one becomes the baseline and
                    // nothing is logged.
                    if (previousProbeNumber == 0) {
                        ProbeUtils.probeCount = probeNumber
                        null
                    } else if (probeNumber - previousProbeNumber < 10) {
                        null
                    } else {
                        // interval_ms is the time since the previous logged summary.
                        val probeIntervalElapsedMs = probeElapsedMs - ProbeUtils.lastProbeElapsed
                        ProbeUtils.lastProbeElapsed = probeElapsedMs
                        ProbeUtils.probeCount = probeNumber
                        val backend = ProbeUtils.cachedPingResult
                        // Missing local data is written with status failed and -1 values, so the
                        // line still carries every local key.
                        val localMetrics = if (rttSummaryPayload == null) {
                            "local_status=failed local_min_rtt_ms=-1 local_avg_rtt_ms=-1 local_max_rtt_ms=-1 local_loss_percent=-1"
                        } else {
                            "local_status=success local_min_rtt_ms=${rttSummaryPayload.minRttMs} local_avg_rtt_ms=${rttSummaryPayload.avgRttMs} local_max_rtt_ms=${rttSummaryPayload.maxRttMs} local_loss_percent=${rttSummaryPayload.lossPercent}"
                        }
                        // backend_age_ms is how old the cached backend result is at this probe's
                        // time.
                        val backendMetrics = if (backend == null) {
                            "backend_status=unavailable backend_delay_ms=-1 backend_age_ms=-1"
                        } else if (backend.success) {
                            "backend_status=success backend_delay_ms=${backend.delayMs} backend_age_ms=${probeElapsedMs - backend.completedElapsedMs} backend_request_tick=${backend.requestTick} backend_exit_node_id=${backend.exitNodeId} backend_ip=${backend.ip} backend_name=${backend.name}"
                        } else {
                            "backend_status=failed backend_delay_ms=-1 backend_age_ms=${probeElapsedMs - backend.completedElapsedMs} backend_request_tick=${backend.requestTick} backend_error=${backend.error.orEmpty()}"
                        }
                        // The estimate is local average RTT plus backend delay, e.g. 40 + 25 = 65
                        // ms. It is -1 unless the local probe returned and the backend succeeded.
                        val estimatedTotalRtt = if (rttSummaryPayload == null || backend == null || !backend.success) {
                            -1f
                        } else {
                            rttSummaryPayload.avgRttMs + backend.delayMs
                        }
                        "[NetworkQuality] rtt summary: interval_ms=$probeIntervalElapsedMs target=${AccEntry.entryIp} probe_number=$probeNumber $localMetrics $backendMetrics estimated_total_rtt_ms=$estimatedTotalRtt"
                    }
                }
            }
            if (rttSummaryInterval != null) {
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.i("ProbeUtils", rttSummaryInterval)
                } else {
                    Log.i("ProbeUtils", rttSummaryInterval)
                }
            }
            //ping 检测结果
            HuHuSolteZo.mainHandler.post(
                PingResultNotifier(probeOk, probeError, pingMs, pingInfoHolder)
            )
        } else {
            // On the light path a positive delay moves by one at random, never below 0, e.g. 30
            // becomes 29 or 31. A delay of 0 stays 0.
            if (pingMs.element > 0) {
                pingMs.element = max(
                    0, pingMs.element + (if (Random.nextBoolean()) 1 else -1)
                )
            }
            val latch = CountDownLatch(1)
            val pingInfoHolder = Ref.ObjectRef<PingInfo?>()
            // PingInfoFetchTask reads the counter when it runs, which is this run's already
            // incremented value.
            ThreadPools.cachedPool.execute(
                PingInfoFetchTask(pingInfoHolder, probeCounter, latch)
            )
            try {
                // A timeout or interrupt is ignored, and the fallback below covers missing info.
                latch.await(5, TimeUnit.SECONDS)
            } catch (ignored: InterruptedException) {
            }
            // Falls back to the last good info, so listeners get the previous value rather than
            // null when a fetch fails.
            var effectivePingInfo = pingInfoHolder.element
            if (effectivePingInfo == null) {
                effectivePingInfo = lastPingInfo.element
            }
            if (effectivePingInfo != null) {
                lastPingInfo.element = effectivePingInfo
            }
            // This path always reports success, using the nudged delay.
            HuHuSolteZo.mainHandler.post(
                PingSuccessNotifier(pingMs, effectivePingInfo)
            )
        }
    }

}

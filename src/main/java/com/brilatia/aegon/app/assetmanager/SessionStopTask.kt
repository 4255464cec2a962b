/*
 * Runs one of three jobs chosen by taskType: 0 hands a File payload to a callback, 1 delivers an
 * event to every listener of a hub, and any other value stops an accelerated VPN session on a
 * BoosterService. The stop path first drops a request whose session id differs from the service's
 * current native id. It then records whether the service was started and whether the session is
 * still current, and sends end-of-session reports. Next it releases the managers, the Xray core,
 * the foreground notification, the TUN interface and the session state, each inside its own try so
 * one failure does not block the rest. Last, it asks the server to stop acceleration and notifies
 * listeners.
 */
package com.brilatia.aegon.app.assetmanager

import XrayCore.XrayCore

import android.os.Build
import android.os.SystemClock
import android.util.Log

import app.log2.LoggerHolder
import app.network.ReportDispatcher2
import app.network.RequestManager
import app.network.NetworkManager
import app.network.SocketBindReporter
import app.network.XrayLifecycleManager

import com.zaldetro.booster.sdk.BoosterService
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dynamic.SetupLoader
import com.zaldetro.booster.sdk.manager.ObserverManager
import com.zaldetro.booster.sdk.manager.TrafficStatsManager
import com.zaldetro.booster.sdk.utils.SessionPrefs

import acceleration.AccEntry
import boosterservice.ForegroundCompat
import boosterservice.StopCallback

import events.EventData
import events.EventSource
import upload.TaskCallback

import java.io.File

/**
 * target and payload change type with taskType: callback and File for 0, EventSource and EventData
 * for 1, BoosterService and session id String for the rest; passing the wrong kind makes the cast
 * throw.
 */
class SessionStopTask(val taskType: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                // A null callback is skipped, while a non-null one must also implement
                // TaskCallback; it always receives null as its second argument.
                val callback = target as AssetHandlers.Callback2?
                if (callback != null) {
                    (callback as TaskCallback).onResult(payload as File?, null)
                }
            }
            1 -> {
                val eventSource = target as EventSource
                // Each listener gets the hub's instance and the same payload, and the payload is
                // cast once per listener, so an empty listener list never casts it.
                eventSource.hub.listeners.forEach { listener ->
                    listener.onEvent(eventSource.hub.instance, payload as EventData)
                }
            }
            else -> {
                val selfRef = target as BoosterService
                val requestedSession = payload as String?
                val nativeSessionAtStop = selfRef.accSessionId
                // Example: requested session A while the service holds B, so the stop is logged
                // and ignored and nothing is torn down; if either id is null the stop goes ahead.
                if (requestedSession != null && nativeSessionAtStop != null && requestedSession != nativeSessionAtStop) {
                    val msg = "Ignore stale VPN stop: requestedSession=" + requestedSession + ", nativeSession=" + nativeSessionAtStop
                    LoggerHolder.logger?.i("BoosterService", msg) ?: Log.i("BoosterService", msg)
                    return
                }

                // Captured before started is cleared further down, so the reporting and listener
                // checks see the state as it was when the stop began.
                val stopWasStarted = selfRef.started
                val shouldClearPublicState = HuHuSolteZo.isCurrentSession(requestedSession)
                // This check only logs and does not return, so the teardown below still runs, and
                // each step tolerates parts that are already released.
                if (!selfRef.started && selfRef.tunInterface == null && !XrayLifecycleManager.xrayRunning && !XrayLifecycleManager.syncSocksState()) {
                    val msg = "VPN components already stopped for session=" + requestedSession
                    LoggerHolder.logger?.i("BoosterService", msg) ?: Log.i("BoosterService", msg)
                }

                // Both flags are required, so a stop for a superseded session or for a service
                // that never started sends no session reports.
                if (shouldClearPublicState && stopWasStarted) {
                    // Record how long the accelerated session ran
                    if (ReportDispatcher2.lastSessionMark > 0L) {
                        // Example: mark 10000 ms and elapsedRealtime 70000 ms give a duration of
                        // 60000 ms; the mark is reset to 0 afterwards, so a repeated stop records
                        // nothing.
                        ReportDispatcher2.accSessionDurationMs = SystemClock.elapsedRealtime() - ReportDispatcher2.lastSessionMark
                    }
                    ReportDispatcher2.lastSessionMark = 0L
                    if (SocketBindReporter.bindStats.isNotEmpty()) {
                        LoggerHolder.logger?.i("SocketBindReportManager", "forceReportSocketBindSummary: Forcing socket bind summary report at session end")
                            ?: Log.i("SocketBindReportManager", "forceReportSocketBindSummary: Forcing socket bind summary report at session end")
                        SocketBindReporter.reportSummary()
                    }
                }

                if (shouldClearPublicState && stopWasStarted) {
                    // A pending cause is reported once as terminal with duration 0 and then
                    // cleared, so a later stop does not report it again.
                    val cause = ReportDispatcher2.lastInterruptCause
                    if (cause != null) {
                        val msg = "[Interrupt] Report pending terminal interrupt: cause=" + cause
                        LoggerHolder.logger?.i("HuHuSolteZo", msg) ?: Log.i("HuHuSolteZo", msg)
                        ReportDispatcher2.reportDefaultMonitor(
                            "huhubooster.acc_interrupted",
                            mapOf(
                                "booster_interrupt_cause" to cause,
                                "booster_interrupt_is_terminal" to 1,
                                "booster_interrupt_duration_ms" to 0L,
                                "booster_interrupt_count" to ReportDispatcher2.interruptCount,
                                "booster_acc_entry_ip" to AccEntry.entryIp
                            )
                        )
                        ReportDispatcher2.lastInterruptCause = null
                    }
                }

                LoggerHolder.logger?.i("BoosterService", "Stop vpn if need") ?: Log.i("BoosterService", "Stop vpn if need")
                val manager = selfRef.stateStore
                // selected serves as the "managers initialized" flag; it is set to false after
                // cleanup, so a repeated stop skips this block.
                if (!manager.selected) {
                    LoggerHolder.logger?.d("ServiceLifecycleManager", "Managers not initialized, skipping cleanup")
                        ?: Log.d("ServiceLifecycleManager", "Managers not initialized, skipping cleanup")
                } else {
                    LoggerHolder.logger?.i("ServiceLifecycleManager", "Cleaning up managers...")
                        ?: Log.i("ServiceLifecycleManager", "Cleaning up managers...")
                    // Each release is wrapped separately, so an exception is logged and the
                    // remaining managers are still released.
                    try {
                        NetworkManager.release()
                        LoggerHolder.logger?.d("ServiceLifecycleManager", "VpnNetworkMonitor released")
                            ?: Log.d("ServiceLifecycleManager", "VpnNetworkMonitor released")
                    } catch (e: Exception) {
                        val msg = "Failed to release VpnNetworkMonitor: " + e
                        LoggerHolder.logger?.e("ServiceLifecycleManager", msg) ?: Log.e("ServiceLifecycleManager", msg)
                    }
                    try {
                        ObserverManager.setObservatoryListener(null)
                        ObserverManager.setBurstObserverListener(null)
                        LoggerHolder.logger?.d("ServiceLifecycleManager", "ObserverManager listeners cleared")
                            ?: Log.d("ServiceLifecycleManager", "ObserverManager listeners cleared")
                    } catch (e: Exception) {
                        val msg = "Failed to clear ObserverManager listeners: " + e
                        LoggerHolder.logger?.e("ServiceLifecycleManager", msg) ?: Log.e("ServiceLifecycleManager", msg)
                    }
                    try {
                        // A null target manager is skipped, and the reference is cleared even when
                        // it was already null.
                        manager.targetManager?.stop()
                        manager.targetManager = null
                        LoggerHolder.logger?.d("ServiceLifecycleManager", "GameServerTargetManager stopped")
                            ?: Log.d("ServiceLifecycleManager", "GameServerTargetManager stopped")
                    } catch (e: Exception) {
                        val msg = "Failed to stop GameServerTargetManager: " + e
                        LoggerHolder.logger?.e("ServiceLifecycleManager", msg) ?: Log.e("ServiceLifecycleManager", msg)
                    }
                    try {
                        // Counting is stopped before the session summary is reported, and the
                        // stats are cleared only after that report.
                        TrafficStatsManager.stop()
                        TrafficStatsManager.reportDestTraffic("huhubooster.dest_traffic_session_summary")
                        TrafficStatsManager.clear()
                        LoggerHolder.logger?.d("ServiceLifecycleManager", "TrafficStatsManager stopped")
                            ?: Log.d("ServiceLifecycleManager", "TrafficStatsManager stopped")
                    } catch (e: Exception) {
                        val msg = "Failed to stop TrafficStatsManager: " + e
                        LoggerHolder.logger?.e("ServiceLifecycleManager", msg) ?: Log.e("ServiceLifecycleManager", msg)
                    }
                    manager.selected = false
                    LoggerHolder.logger?.i("ServiceLifecycleManager", "All managers cleaned up successfully")
                        ?: Log.i("ServiceLifecycleManager", "All managers cleaned up successfully")
                }
                
                // Xray is torn down only when the setup loader has loaded. Socks is stopped
                // outside the lock, while the running check and the core stop happen under the
                // lock so they cannot interleave with other holders of it.
                if (SetupLoader.getInstance().hasLoaded()) {
                    XrayLifecycleManager.stopSocks()
                    synchronized(XrayLifecycleManager.lock) {
                        if (!XrayLifecycleManager.xrayRunning) {
                            LoggerHolder.logger?.i("XrayLifecycleManager", "Xray is not running")
                                ?: Log.i("XrayLifecycleManager", "Xray is not running")
                        } else {
                            try {
                                // A non-empty result string is logged as an error, but the running
                                // flag is already cleared and resetState still runs.
                                val result = XrayCore.stop()
                                XrayLifecycleManager.xrayRunning = false
                                if (result!!.length > 0) {
                                    val msg = "Xray stop returned error: " + result
                                    LoggerHolder.logger?.e("XrayLifecycleManager", msg) ?: Log.e("XrayLifecycleManager", msg)
                                }
                                XrayLifecycleManager.resetState()
                                LoggerHolder.logger?.i("XrayLifecycleManager", "Xray stopped successfully")
                                    ?: Log.i("XrayLifecycleManager", "Xray stopped successfully")
                            } catch (e: Exception) {
                                val msg = "Failed to stop Xray: " + e
                                LoggerHolder.logger?.e("XrayLifecycleManager", msg) ?: Log.e("XrayLifecycleManager", msg)
                            }
                        }
                    }
                }

                // Cleanup Notification and Foreground service
                try {
                    // On API 24 and later ForegroundCompat handles the stop; on older versions the
                    // deprecated stopForeground(true) removes the notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ForegroundCompat.stop(selfRef)
                    } else {
                        @Suppress("DEPRECATION")
                        selfRef.stopForeground(true)
                    }
                } catch (e: Exception) {
                    val msg = "Failed to stop foreground: " + e
                    LoggerHolder.logger?.e("BoosterService", msg) ?: Log.e("BoosterService", msg)
                }

                // Close TUN interface
                try {
                    // Errors from close are swallowed, and finally nulls the reference, so a later
                    // stop's "already stopped" check sees no interface.
                    selfRef.tunInterface?.close()
                } catch (e: Exception) {
                } finally {
                    selfRef.tunInterface = null
                }

                // Cleanup state
                try {
                    // started is cleared for every stop. Entry IP and progress are reset only when
                    // the session is current, and ping and heartbeat are stopped only when it had
                    // also been started, so a newer session's public state is left alone.
                    selfRef.started = false
                    if (HuHuSolteZo.isCurrentSession(requestedSession)) {
                        AccEntry.entryIp = ""
                        HuHuSolteZo.resetProgress(requestedSession)
                        if (stopWasStarted) {
                            HuHuSolteZo.stopAccPing()
                            ReportDispatcher2.heartbeatTask?.cancel(true)
                            ReportDispatcher2.heartbeatTask = null
                        }
                    }
                    // The id is cleared only if the service still holds the stopped session, so a
                    // newer id set meanwhile survives.
                    if (selfRef.accSessionId == requestedSession) {
                        selfRef.accSessionId = null
                    }
                } catch (e: Exception) {
                    val msg = "Failed to cleanup state: " + e
                    LoggerHolder.logger?.e("BoosterService", msg) ?: Log.e("BoosterService", msg)
                }

                // The server stop uses the id stored in SessionPrefs, while StopCallback carries
                // the requested session and the service.
                RequestManager.stopGameAccelerate(
                    SessionPrefs.getSessionId(),
                    true,
                    StopCallback(requestedSession, selfRef)
                )

                // Current-ness is checked again after cleanup rather than reusing the earlier
                // value. Listeners receive the requested id, or else the current id, or else an
                // empty string.
                val isStillCurrentSession = HuHuSolteZo.isCurrentSession(requestedSession)
                if (isStillCurrentSession && stopWasStarted) {
                    for (l in HuHuSolteZo.getBoosterListeners()) {
                        l.onAccStopped(requestedSession ?: HuHuSolteZo.currentAccSessionId() ?: "")
                    }
                } else if (!isStillCurrentSession) {
                    LoggerHolder.logger?.i("BoosterService", "Keep VPN service for newer session after stopping session=" + requestedSession)
                        ?: Log.i("BoosterService", "Keep VPN service for newer session after stopping session=" + requestedSession)
                }
            }
        }
    }
}

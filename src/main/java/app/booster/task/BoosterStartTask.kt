/*
 * Runs one start-up job on a worker thread, chosen by mode: either it hands an app-added payload
 * to its refresh scheduler, or it brings up a booster session inside a BoosterService. A session
 * start runs in a fixed order: a foreground notification, the loader check, Xray, the TUN device
 * (up to three attempts), then the Socks tunnel over that device, and finally a one-time start of
 * the optional managers. Each stage reports a numeric step or failure code through HuHuSolteZo and
 * re-runs BoosterService.checkPendingSession, so a session that is no longer pending stops at the
 * next check. The task writes service.accSessionId, service.started, service.tunInterface and
 * service.stateStore, which the service shares with other code.
 */
package app.booster.task

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.credentials.playservices.controllers.BeginSignIn.ProbeResultLogger
import app.log2.LoggerHolder
import com.synetix.components.downloader.utils.ReceiverUtils
import com.zaldetro.booster.sdk.BoosterService
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dynamic.SetupLoader
import com.zaldetro.booster.sdk.manager.GameServerTargetManager
import com.zaldetro.booster.sdk.manager.ObserverManager
import com.zaldetro.booster.sdk.manager.TrafficStatsManager
import com.synetix.components.downloader.utils.NotificationChannelFactory
import acceleration.AccEntry
import app.network.NetworkManager
import app.network.BurstProbeListener
import app.network.ReportDispatcher2
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeoutException

/**
 * A mode of 0 requires payload to be an InstalledAppManager.AppAddedTask. Any other mode requires
 * context to be a BoosterService and payload to be an Intent or null. Otherwise the casts in run
 * throw ClassCastException. In the session branch, sessionId is the game id that is passed to
 * every report and pending-session check.
 */
class BoosterStartTask(
    val context: Context,
    val mode: Int,
    val payload: Any?,
    val sessionId: String?
) : Runnable {

    override fun run() {
        when (mode) {
            // Only the value 0 selects this branch, and it does nothing besides scheduling the
            // refresh; every other mode value falls to the session start.
            0 -> {
                // INSTALLED_APP_ADDED
                val task = payload as InstalledAppManager.AppAddedTask
                task.scheduleRefresh(context, sessionId)
            }
            else -> {
                // BOOSTER_SESSION_START (default)
                val service = context as BoosterService
                // A null payload ends the task here, before any check, notification or report.
                val intent = payload as Intent? ?: return
                val gameId = sessionId
                val game = intent.getStringExtra("game")
                // A missing "global" extra means false, and a missing "ext_pkg" extra means an
                // empty package list; both go unchanged to every buildVpnBuilder call.
                val globalEnabled = intent?.getBooleanExtra("global", false) ?: false
                val packages: List<String> = intent?.getStringArrayListExtra("ext_pkg") ?: emptyList()

                // Without a session id nothing is started, so the service never enters the
                // foreground for this run.
                if (gameId == null) return
                // The stage label passed here, and at every later check, names the point where a
                // session that is no longer pending is dropped.
                if (!BoosterService.checkPendingSession(gameId, "queue_start")) return

                // The id is recorded on the service before any work starts, so the service's own
                // code sees the new session during the later steps.
                service.accSessionId = gameId
                val notifTitle = AccEntry.notificationName
                val channelId: String
                // Notification channels exist only from API 26 (O). Below that, the empty channel
                // id is ignored by NotificationCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channelId = "${service.packageName}.ServiceNotification"
                    ReceiverUtils.doNothing()
                    // The channel id is fixed per package, so each start re-registers the same
                    // channel rather than adding a new one.
                    NotificationChannelFactory.createChannel(channelId, notifTitle)
                        .also {
                            (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                .createNotificationChannel(it)
                        }
                } else channelId = ""
                // Priority 2 is NotificationCompat.PRIORITY_MAX. A fresh random group key is made
                // on every run, so two starts never share a group.
                val notifBuilder = NotificationCompat.Builder(service, channelId).apply {
                    setContentTitle(notifTitle)
                    setPriority(2)
                    setOnlyAlertOnce(true)
                    setOngoing(true)
                    setGroup(UUID.randomUUID().toString())
                }
                val notif = notifBuilder.build()
                // Id 111088 is fixed, so a later start replaces this same foreground notification
                // instead of adding a second one.
                service.startForeground(111088, notif)

                // With no loaded setup, the task reports 10020. It calls stopSelf only if this id
                // is still the current session, so a newer session keeps the service running.
                if (!SetupLoader.instance.hasLoaded()) {
                    HuHuSolteZo.notifyAccFail(10020, "Have not loaded so", gameId)
                    if (HuHuSolteZo.isCurrentSession(gameId)) {
                        service.stopSelf()
                    }
                    return
                }
                HuHuSolteZo.notifyAccStep(1111, "startVPN createNotification success", gameId)

                // Step 1: prepare
                val dat = AccEntry.file
                // If AccEntry.file is null, both datDir and configPath become empty strings and
                // are passed to startXray as they are.
                val datDir = dat?.absolutePath ?: ""
                val cfg = if (dat != null) File(dat, "config.json") else null
                val configPath = cfg?.absolutePath ?: ""
                HuHuSolteZo.notifyAccStep(1120, "prepare to start Xray, datDir=$datDir, configPath=$configPath", gameId)

                // Start Xray with structured result via LifecycleManager
                val result = service.selfRef.startXray(datDir, configPath)
                // This check runs after startXray returns, so a session that was dropped while
                // Xray was starting does not go on to the TUN step.
                if (!BoosterService.checkPendingSession(gameId, "xray_started")) return
                // fold is inline, so the bare return in onFailure leaves run() itself, while
                // onSuccess falls through to step 2. A TimeoutException maps to 10041 and any
                // other error maps to 10040.
                result.fold(
                    onSuccess = {
                        HuHuSolteZo.notifyAccStep(1121, "start Xray server", gameId)
                        HuHuSolteZo.setXrayConfigProgress(30)
                        HuHuSolteZo.notifyProgress(gameId)
                        LoggerHolder.i("BoosterService", "Xray start success!")
                    },
                    onFailure = { throwable ->
                        val code = if (throwable is TimeoutException) 10041 else 10040
                        val errMsg = throwable.message ?: "Unknown error"
                        LoggerHolder.e("BoosterService", "Xray start failed: $errMsg")

                        // Mark the service as not started
                        service.started = false

                        HuHuSolteZo.notifyAccFail(code, "Xray start failed: $errMsg", gameId)
                        if (HuHuSolteZo.isCurrentSession(gameId)) {
                            // Xray failed to start, so there is nothing to shut down and stopSelf
                            // alone ends the service; later failures use scheduleStop instead.
                            service.stopSelf()
                        }
                        return
                    }
                )

                // Step 2: establish TUN device (with retries)
                var builder = service.buildVpnBuilder(packages, game, globalEnabled)

                HuHuSolteZo.notifyAccStep(1131, "establish TUN device", gameId)

                // Holds the most recent exception thrown by establish. It is reset to null after a
                // call that does not throw, and it is used only in the failure message.
                var establishError: Exception? = null

                var tryCount = 0
                // Ends once a TUN device exists or after three attempts. If tunInterface is
                // already set on entry, no attempt runs. For example, if every attempt fails:
                // attempt 1 runs with no wait; attempts 2 and 3 each wait 1 s, check VPN consent
                // again and rebuild the builder; then tryCount is 3 and the loop exits.
                while (true) {
                    if (service.tunInterface != null || tryCount >= 3) {
                        break
                    }
                    if (!BoosterService.checkPendingSession(gameId, "tun_establish_$tryCount")) return

                    if (tryCount > 0) {
                        LoggerHolder.w("BoosterService", "tun#establish retry attempt: $tryCount")
                        Thread.sleep(1000)
                        if (!BoosterService.checkPendingSession(gameId, "tun_retry_$tryCount")) return

                        // Re-check the VPN permission and rebuild the builder after a failed attempt
                        val vpnPrepareIntent = VpnService.prepare(service.applicationContext)
                        // VpnService.prepare returns an Intent when user consent is needed again.
                        // In that case the task reports 10070 and returns.
                        if (vpnPrepareIntent != null) {
                            // VPN permission was revoked, need user re-authorization
                            LoggerHolder.w("BoosterService", "VPN permission revoked, need re-authorization")
                            HuHuSolteZo.notifyAccFail(10070, "VPN permission was revoked", gameId)
                            return
                        }
                        builder = service.buildVpnBuilder(packages, game, globalEnabled)
                    }
                    try {
                        // establish can return null without throwing, for example when the app is
                        // not prepared for VPN. Then establishError stays null and the loop tries
                        // again.
                        service.tunInterface = builder.establish()
                        establishError = null
                    } catch (e: Exception) {
                        LoggerHolder.e("BoosterService", "tun#establish Exception (attempt ${tryCount + 1}/3): $e")
                        establishError = e
                    }
                    tryCount++
                    HuHuSolteZo.notifyAccStep(1132, "establish TUN device try count: $tryCount", gameId)
                }
                // This check runs after the loop, before either the failure path or the Socks
                // step.
                if (!BoosterService.checkPendingSession(gameId, "tun_established")) return

                // Still no TUN device after the retries: report the failure and stop
                if (service.tunInterface == null) {
                    // Cleanup and fail
                    service.started = false

                    // Diagnostic: check what network interfaces exist
                    val ifaceInfo = try {
                        // Builds a diagnostic string such as "tun0(down)[vpn?],wlan0(up)". Names
                        // that start with tun, ppp or tap, or that contain "vpn", get the [vpn?]
                        // mark. getNetworkInterfaces may return null, which gives "none", and any
                        // exception gives "error:" followed by its message.
                        val interfaces = java.net.NetworkInterface.getNetworkInterfaces()
                        val sb = StringBuilder()
                        while (interfaces?.hasMoreElements() == true) {
                            val iface = interfaces.nextElement()
                            sb.append("${iface.name}(${if (iface.isUp) "up" else "down"})")
                            if (iface.name.startsWith("tun") || iface.name.startsWith("ppp") ||
                                iface.name.startsWith("tap") || iface.name.contains("vpn", ignoreCase = true))
                                sb.append("[vpn?]")
                            sb.append(",")
                        }
                        // trimEnd drops the comma that is appended after the last interface.
                        if (sb.isEmpty()) "none" else sb.toString().trimEnd(',')
                    } catch (e: Exception) { "error:${e.message}" }

                    // tryCount equals the number of establish attempts made, which is 3 when the
                    // loop ran to its limit.
                    val failMsg = if (establishError != null)
                        "vpn tun establish failed after $tryCount retries (last error: ${establishError.message}), interfaces: $ifaceInfo"
                    else
                        "vpn tun establish failed after $tryCount retries, interfaces: $ifaceInfo"
                    // Code 10050 covers both cases: establish threw each time, or it only returned
                    // null.
                    HuHuSolteZo.notifyAccFail(10050, failMsg, gameId)
                    // Xray already runs: the session stop ends it, leaves the foreground and then
                    // stops the service.
                    if (HuHuSolteZo.isCurrentSession(gameId)) {
                        // Xray is already running here, so scheduleStop is used rather than
                        // stopSelf. Like every failure path, it acts only for the current session.
                        service.scheduleStop(gameId)
                    }
                    return
                }

                // Step 3: start Socks with timeout
                HuHuSolteZo.setXrayConfigProgress(40)
                // Progress goes to 30 after Xray starts, to 40 here before Socks, and to 50 on
                // Socks success.
                HuHuSolteZo.notifyProgress(gameId)
                HuHuSolteZo.notifyAccStep(1141, "start Socks tunnel", gameId)
                // tunInterface is non-null here, because the null case returned above.
                val socksResult = service.selfRef.startSocks(service.tunInterface!!)
                // In onSuccess, a failed "finish" check returns from run() before started is set,
                // before success is reported and before the heartbeat starts. A TimeoutException
                // maps to 10061 and any other error maps to 10060.
                socksResult.fold(
                    onSuccess = {
                        LoggerHolder.d("BoosterService", "Socks connect success")
                        HuHuSolteZo.notifyAccStep(1142, "start Socks tunnel success", gameId)
                        if (!BoosterService.checkPendingSession(gameId, "finish")) return
                        service.started = true
                        ReportDispatcher2.instance.resetSessionStats()
                        HuHuSolteZo.setXrayConfigProgress(50)
                        HuHuSolteZo.notifyProgress(gameId)
                        HuHuSolteZo.notifyAccSuccess(gameId)

                        // Initialize other managers after Xray is ready
                        val stateStore = service.stateStore
                        if (stateStore.selected) {
                            // stateStore.selected guards a one-time start, so a later session on
                            // the same stateStore skips every manager below and only starts its
                            // heartbeat.
                            LoggerHolder.w("ServiceLifecycleManager", "Managers already initialized")
                        } else {
                            LoggerHolder.d("ServiceLifecycleManager", "Initializing managers...")

                            // Initialize ObserverManager listeners (config-controlled)
                            if (AccEntry.xrayObservatoryEnabled) {
                                LoggerHolder.d(
                                    "ServiceLifecycleManager",
                                    "Xray Observatory enabled - initializing"
                                )
                                try {
                                    // Both observer listeners are set only when the Observatory
                                    // flag is on. If either constructor or setter throws, the
                                    // error is logged and start-up continues.
                                    val probeListener = ProbeResultLogger()
                                    ObserverManager.setObservatoryListener(probeListener)
                                    val burstProbeListener = BurstProbeListener()
                                    ObserverManager.setBurstObserverListener(burstProbeListener)
                                    LoggerHolder.d(
                                        "ServiceLifecycleManager",
                                        "ObserverManager listeners initialized successfully"
                                    )
                                } catch (e: Exception) {
                                    LoggerHolder.e(
                                        "ServiceLifecycleManager",
                                        "Failed to initialize ObserverManager: ${e.message}"
                                    )
                                }
                            } else {
                                LoggerHolder.d(
                                    "ServiceLifecycleManager",
                                    "Xray Observatory disabled - skipping initialization"
                                )
                            }

                            // Initialize GameServerTargetManager (config-controlled, requires Observatory)
                            if (AccEntry.gameServerTargetEnabled) {
                                // The target manager starts only when both the target flag and the
                                // Observatory flag are on.
                                if (AccEntry.xrayObservatoryEnabled) {
                                    LoggerHolder.i(
                                        "ServiceLifecycleManager",
                                        "Game Server Target Manager enabled - starting"
                                    )
                                    try {
                                        // The manager is stored in stateStore before start() runs,
                                        // so the reference is kept even if start() throws.
                                        GameServerTargetManager().also {
                                            stateStore.targetManager = it
                                        }.start()
                                        LoggerHolder.d(
                                            "ServiceLifecycleManager",
                                            "GameServerTargetManager started successfully"
                                        )
                                    } catch (e: Exception) {
                                        LoggerHolder.e(
                                            "ServiceLifecycleManager",
                                            "Failed to initialize GameServerTargetManager: ${e.message}"
                                        )
                                    }
                                } else {
                                    LoggerHolder.w(
                                        "ServiceLifecycleManager",
                                        "Game Server Target Manager requires Observatory to be enabled - skipping"
                                    )
                                }
                            } else {
                                LoggerHolder.i(
                                    "ServiceLifecycleManager",
                                    "Game Server Target Manager disabled - skipping"
                                )
                            }

                            // Initialize TrafficStatsManager (config-controlled)
                            if (AccEntry.xrayTrafficStatsEnabled) {
                                LoggerHolder.i(
                                    "ServiceLifecycleManager",
                                    "Xray Traffic Stats enabled - starting"
                                )
                                try {
                                    // TrafficStatsManager is started directly, with no instance
                                    // kept in stateStore.
                                    TrafficStatsManager.let { manager ->
                                        manager.start()
                                        LoggerHolder.d(
                                            "ServiceLifecycleManager",
                                            "TrafficStatsManager started successfully"
                                        )
                                    }
                                } catch (e: Exception) {
                                    LoggerHolder.e(
                                        "ServiceLifecycleManager",
                                        "Failed to initialize TrafficStatsManager: ${e.message}"
                                    )
                                }
                            } else {
                                LoggerHolder.i(
                                    "ServiceLifecycleManager",
                                    "Xray Traffic Stats disabled - skipping"
                                )
                            }

                            // Initialize network monitoring
                            try {
                                // NetworkManager gets the service itself as its context. A failure
                                // here is logged and does not stop the session.
                                NetworkManager.initialize(service)
                                LoggerHolder.d(
                                    "ServiceLifecycleManager",
                                    "VpnNetworkMonitor initialized successfully"
                                )
                            } catch (e: Exception) {
                                LoggerHolder.e(
                                    "ServiceLifecycleManager",
                                    "Failed to initialize VpnNetworkMonitor: ${e.message}"
                                )
                            }

                            // The flag is set even when some managers failed in their own try
                            // blocks, so those managers are not retried by later sessions.
                            stateStore.selected = true
                            LoggerHolder.i(
                                "ServiceLifecycleManager",
                                "All managers initialized successfully"
                            )
                        }
                        ReportDispatcher2.instance.startGameHeartbeat(gameId)
                    },
                    onFailure = { throwable ->
                        val code = if (throwable is TimeoutException) 10061 else 10060
                        val msg = "socks start failed: ${throwable.message}"
                        HuHuSolteZo.notifyAccFail(code, msg, gameId)
                        LoggerHolder.e("BoosterService", "Socks connect failed: ${throwable.message}")
                        // The session stop also closes the TUN device and ends Xray.
                        if (HuHuSolteZo.isCurrentSession(gameId)) {
                            // Socks failed after the TUN device and Xray came up, so scheduleStop
                            // is used, and only for the current session.
                            service.scheduleStop(gameId)
                        }
                    }
                )
            }
        }
    }
}

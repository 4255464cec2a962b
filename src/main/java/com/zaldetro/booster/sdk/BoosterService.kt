/*
 * Runs the game-acceleration VPN. onStartCommand takes the session id from the "acc_session_id"
 * extra, or else from HuHuSolteZo's current session. If the SDK is initialized, it hands the start
 * off to BoosterStartTask on ThreadPools.executor; otherwise it reports failure 10004 and returns
 * START_NOT_STICKY. buildVpnBuilder returns an unestablished Builder with addresses, DNS, routes
 * and per-app rules taken from AccEntry. onCreate and onDestroy register and unregister this
 * instance with HuHuSolteZo, and onRevoke reports the interruption and always queues a
 * SessionStopTask.
 */
package com.zaldetro.booster.sdk

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import com.brilatia.aegon.app.assetmanager.SessionStopTask
import com.zaldetro.booster.sdk.utils.ThreadPools
import acceleration.AccEntry
import app.log2.LoggerHolder
import app.network.ReportDispatcher2
import app.network.ServerTargetState
import app.network.XrayLifecycleManager
import app.booster.task.BoosterStartTask

/**
 * VpnService 实现。
 *
 * 职责：
 *  1. 构建 VPN 虚拟网卡配置（地址、DNS、路由）
 *  2. 配置应用分流（全局加速 / 指定应用加速）
 *  3. 在后台线程中启动 / 停止加速会话
 *  4. 服务被撤销时上报并通知加速中断
 */
class BoosterService : VpnService() {

    /**
     * Volatile, so a write on one thread, such as a pool worker, is seen by the main thread, for
     * example when onRevoke reads it.
     */
    @Volatile
    var accSessionId: String? = null

    @Volatile
    var started = false

    companion object {
        private const val TAG = "BoosterService"
        /** 当前服务创建的 XrayLifecycleManager 实例，服务销毁后为 null */
        @JvmField
        @Volatile
        var activeService: XrayLifecycleManager? = null

        /** 会话已不再等待启动时返回 false 并记录日志 */
        @JvmStatic
        fun checkPendingSession(sessionId: String?, phase: String?): Boolean {
            // Logs only when the session is no longer pending; the result is returned either way
            // so callers can abort.
            val valid = HuHuSolteZo.isPendingSession(sessionId)
            if (!valid) {
                val msg = "cancel stale VPN start: session=$sessionId, phase=$phase"
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.w(TAG, msg)
                } else {
                    Log.w(TAG, msg)
                }
            }
            return valid
        }
    }

    // ===== 服务器状态管理 =====
    val stateStore = ServerTargetState()
    /**
     * Holds the XrayLifecycleManager object itself; no new instance is created here.
     */
    val selfRef = XrayLifecycleManager

    // ===== VPN 配置 =====
    var tunInterface: ParcelFileDescriptor? = null

    // ===== Binder =====
    val binder = LocalBinder()

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        // Publishes selfRef globally; onDestroy resets it to null.
        activeService = selfRef
        HuHuSolteZo.service = this
    }

    override fun onDestroy() {
        super.onDestroy()
        activeService = null
        // Cleared only if HuHuSolteZo still points at this instance, so another service instance
        // that registered later stays registered.
        if (HuHuSolteZo.service === this) HuHuSolteZo.service = null
    }

    override fun onRevoke() {
        super.onRevoke()
        // Listeners are told only while a game acceleration is running. The session id falls back
        // from accSessionId to the current session, then to an empty string.
        if (HuHuSolteZo.isGameAccelerating()) {
            ReportDispatcher2.instance.reportInterrupt("service_revoke")
            HuHuSolteZo.getBoosterListeners().forEach {
                it.onAccInterrupt(
                    accSessionId ?: HuHuSolteZo.currentAccSessionId().orEmpty(),
                    10070,
                    "VpnService onRevoke"
                )
            }
        }
        // Runs whether or not acceleration was active, so a revoked tunnel is always torn down.
        scheduleStop(accSessionId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sessionId = intent?.getStringExtra("acc_session_id")
            ?: HuHuSolteZo.currentAccSessionId()
        HuHuSolteZo.notifyAccStep(
            1101,
            "start VPNService onStartCommand",
            sessionId
        )
        if (HuHuSolteZo.isInit()) {
            // START_STICKY asks the system to recreate the service if it is killed; the actual
            // start work happens off the main thread.
            ThreadPools.executor.execute(BoosterStartTask(this, 1, intent, sessionId))
            return START_STICKY
        }
        HuHuSolteZo.notifyAccFail(
            10004,
            "SDK not initialized when starting VPN service",
            sessionId
        )
        return START_NOT_STICKY
    }

    // ===== VPN 建立 =====

    /** 构建 VPN 虚拟网卡，配置路由和 DNS */
    @Throws(PackageManager.NameNotFoundException::class)
    fun buildVpnBuilder(
        allowedPkgs: List<String>,
        accPkg: String?,
        mainServerIsMixed: Boolean,
    ): Builder {
        val builder = Builder()
        // setMetered is only available from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }
        builder.setMtu(AccEntry.mtu)
        builder.setSession("game-booster")

        // IPv4
        builder.addAddress(AccEntry.vpnAddress, AccEntry.vpnPrefix)
        builder.addDnsServer(AccEntry.dns1)
        builder.addDnsServer(AccEntry.dns2)

        // IPv6
        if (AccEntry.ipv6Enabled) {
            builder.addAddress(AccEntry.ipv6Address, AccEntry.ipv6Prefix)
            builder.addDnsServer(AccEntry.ipv6Dns1)
            builder.addDnsServer(AccEntry.ipv6Dns2)
            // The "::"/0 route sends all IPv6 traffic into the tunnel; it is added only when an
            // IPv6 address is configured.
            builder.addRoute("::", 0)
        }

        // 默认路由：所有流量走 VPN
        builder.addRoute("0.0.0.0", 0)

        // 应用分流
        when (AccEntry.mode) {
            2 -> { // 特殊模式：伪加速
                val logger = LoggerHolder.logger
                if (logger != null) {
                    logger.i(TAG, "mode 2, fake acc!")
                } else {
                    Log.i(TAG, "mode 2, fake acc!")
                }
                // Only this app is allowed, so no other app's traffic enters the tunnel.
                builder.addAllowedApplication(applicationContext.packageName)
            }
            else -> {
                // Global mode applies when accPkg is null or empty, or when the main server is
                // mixed. It disallows only this app, and each branch uses only allow or only
                // disallow rules, never both. Otherwise accPkg plus allowedPkgs are deduplicated:
                // "a" with ["a","b"] gives {"a","b"}.
                if (TextUtils.isEmpty(accPkg) || mainServerIsMixed) {
                    // 全局加速
                    val msg = "mode ${AccEntry.mode}, global acc!"
                    val logger = LoggerHolder.logger
                    if (logger != null) {
                        logger.i(TAG, msg)
                    } else {
                        Log.i(TAG, msg)
                    }
                    builder.addDisallowedApplication(applicationContext.packageName)
                } else {
                    // 只代理加速包及指定应用
                    (listOf(accPkg!!) + allowedPkgs).toSet().forEach { pkg ->
                        val msg = "mode ${AccEntry.mode}, acc package: $pkg"
                        val logger = LoggerHolder.logger
                        if (logger != null) {
                            logger.i(TAG, msg)
                        } else {
                            Log.i(TAG, msg)
                        }
                        // If a listed package is not installed,
                        // PackageManager.NameNotFoundException propagates to the caller.
                        builder.addAllowedApplication(pkg)
                    }
                }
            }
        }

        return builder
    }

    fun scheduleStop(sessionId: String?) {
        ThreadPools.executor.execute(SessionStopTask(2, this, sessionId))
    }

}

/*
 * Holds the process-wide state of the Xray core and the Socks tunnel. It starts each one on a
 * single daemon thread with a 10 s wait, stops them, and registers the dialer and KCP socket
 * callbacks with native code. The callbacks check dialerRegistered and kcpCallbackActive before
 * binding sockets through NetworkManager, so resetState mutes them even while they stay
 * registered. Socks state comes from SocksTun and falls back to socksRunning when the query
 * throws. KCP dual-send is left alone in a GBox environment.
 */
package app.network

import XrayCore.DialerController
import XrayCore.KcpSocketCallback
import XrayCore.XrayCore_2
import android.util.Log
import app.log2.LoggerHolder
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.tuns.SocksTun
import XrayCore.XrayCore
import android.os.ParcelFileDescriptor
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong

/**
 * Xray 与 Socks Tunnel 生命周期管理器（单例）
 *
 * 职责：
 * 1. Xray 引擎的停止、KCP 双写配置、DialerController 注册、状态追踪
 * 2. Socks Tunnel 的停止、状态同步
 * 3. Native 回调注册与解注册（DialerController / KcpSocketCallback）
 */
object XrayLifecycleManager {

    private const val START_TIMEOUT_MS = 10_000L
    /**
     * Each start gets a fresh id here. awaitStart sets that id to true in requestStates when the
     * start times out.
     */
    private val startIds = AtomicLong()

    /** Xray and Socks start on this thread, one at a time, so the caller can give up waiting. */
    private val startExecutor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "huhubooster-lifecycle").apply { isDaemon = true }
    }

    /**
     * Starts Xray with the data folder and config file and waits up to 10 s. A start that is still
     * queued then is cancelled through requestStates, and the caller gets a TimeoutException.
     */
    fun startXray(datDir: String, configPath: String): Result<Unit> {
        val startId = startIds.incrementAndGet()
        return awaitStart(startId, XrayStartTask(this, datDir, configPath, startId), "Xray")
    }

    /** Starts the Socks tunnel on the TUN device and waits up to 10 s. */
    fun startSocks(tunFd: ParcelFileDescriptor): Result<Unit> =
        awaitStart(startIds.incrementAndGet(), SocksTunStartTask(this, tunFd), "Socks")

    /**
     * Maps every outcome to a Result: the task's own Result when it finishes in time, the cause of
     * an ExecutionException, or the InterruptedException itself.
     */
    private fun awaitStart(startId: Long, task: Callable<Result<Unit>>, name: String): Result<Unit> {
        val future = startExecutor.submit(task)
        return try {
            future.get(START_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            requestStates[startId] = true
            // A queued start never runs. A Socks start that already runs is stopped by the next
            // task of this single thread, once it has finished.
            future.cancel(false)
            if (task is SocksTunStartTask) {
                startExecutor.execute { stopSocks() }
            }
            Result.failure(TimeoutException("$name start timeout after ${START_TIMEOUT_MS}ms"))
        } catch (e: ExecutionException) {
            Result.failure(e.cause ?: e)
        } catch (e: InterruptedException) {
            Result.failure(e)
        }
    }

    // ---------- 可变状态 ----------
    @Volatile var xrayRunning = false
    @Volatile var socksRunning = false
    @Volatile var started = false
    @Volatile var dialerRegistered = false
    @Volatile var kcpCallbackActive = false
    /**
     * updateKcpDualSend writes these two fields under lock, while resetState writes them without
     * it.
     */
    var kcpCallbackRegistered = false
    /**
     * Null means the native dual-send setting is unknown, so the next setupKcpDualSend always
     * pushes its value.
     */
    var kcpDualSendState: Boolean? = null

    // ---------- 回调实例 ----------
    val beaconPacker = XrayCore.LogCallback { line -> LoggerHolder.d("XrayCore", line) }

    /**
     * Native code calls this for each dialed socket. Until registerDialerController succeeds, and
     * again after resetState, it returns without binding. Any failure, even one from Log.w, is
     * swallowed so nothing is thrown back into native code.
     */
    val dialerCallback = object : DialerController {
        override fun control(network: String, address: String, fd: Long, enabled: Boolean) {
            try {
                if (!dialerRegistered) return
                NetworkManager.bindSocket2(fd.toInt(), network, address, enabled)
            } catch (t: Throwable) {
                try {
                    Log.w("NativeCallback", "DialerController.Control failed: ${t.javaClass.name}")
                } catch (_: Throwable) {}
            }
        }
    }

    /**
     * Uses the same guard for KCP sockets, gated by kcpCallbackActive. setupKcpDualSend sets that
     * flag, and resetState or a failed setup clears it.
     */
    val kcpCallback = object : KcpSocketCallback {
        override fun onKcpSocket(socketFd: Long, kcpFd: Long) {
            try {
                if (!kcpCallbackActive) return
                NetworkManager.bindKcpSocket2(socketFd.toInt(), kcpFd.toInt())
            } catch (t: Throwable) {
                try {
                    Log.w("NativeCallback", "KcpSocketCallback.OnKcpSocket failed: ${t.javaClass.name}")
                } catch (_: Throwable) {}
            }
        }
    }

    val lock = Any()
    val counter = AtomicLong(0L)
    /**
     * Maps a start id to true once awaitStart has given up waiting for that start.
     */
    val requestStates = ConcurrentHashMap<Long, Boolean>()

    // ---------- 环境检测 ----------

    fun isGboxEnvironment(): Boolean {
        val packageContext = HuHuSolteZo.context
        val appInfo = packageContext.applicationInfo
        // Null paths are skipped; the GBox root path is matched case-insensitively in the APK or
        // native library directory.
        return sequenceOf(appInfo.sourceDir, appInfo.nativeLibraryDir)
            .filterNotNull()
            .any { it.contains("/com.gbox.android/_root/", ignoreCase = true) }
    }

    // ---------- 状态重置 ----------

    fun resetState() {
        // Clearing the flags first makes both native callbacks no-ops before any JNI call below.
        started = false
        dialerRegistered = false
        kcpCallbackActive = false
        kcpCallbackRegistered = false
        if (!isGboxEnvironment()) {
            // Outside GBox dual-send is forced off. The JNI call is skipped only when the state is
            // already false, so null or true calls setKcpDualSend(false).
            if (kcpDualSendState != false) XrayCore_2.setKcpDualSend(false)
            kcpDualSendState = false
        } else {
            kcpDualSendState = null
        }
    }

    // ---------- Xray 停止 ----------

    fun stopXray() {
        try {
            try {
                // A non-empty result is logged as a failure. The !! throws on null, and the catch
                // below logs that like any other exception.
                val result = XrayCore_2.stop()!!
                if (result.isNotEmpty()) {
                    LoggerHolder.w("XrayLifecycleManager", "Xray stop after failed start returned: $result")
                }
            } catch (t: Exception) {
                LoggerHolder.w("XrayLifecycleManager", "Xray stop after failed start threw: $t")
            }
        } finally {
            // resetState runs even when stop failed, so the callbacks are muted either way.
            try {
                resetState()
            } catch (t: Exception) {
                LoggerHolder.w("XrayLifecycleManager", "Xray callback cleanup after failed start threw: $t")
            }
        }
    }

    // ---------- Socks 状态查询 ----------

    fun isSocksRunning(): Boolean {
        return try {
            SocksTun.isRunning()
        } catch (t: Throwable) {
            LoggerHolder.e("XrayLifecycleManager", "Failed to query native Socks state: $t")
            socksRunning
        }
    }

    // ---------- DialerController ----------

    fun registerDialerController() {
        try {
            // Any previous controller is cleared first; a null or empty error string counts as
            // success.
            XrayCore_2.clearDialerController()
            val error = XrayCore_2.registerDialerController(dialerCallback)
            if (!error.isNullOrEmpty()) {
                dialerRegistered = false
                LoggerHolder.e("XrayLifecycleManager", "Failed to register DialerController: $error")
            } else {
                dialerRegistered = true
                LoggerHolder.i("XrayLifecycleManager", "DialerController callback registered")
            }
        } catch (t: Exception) {
            dialerRegistered = false
            LoggerHolder.e("XrayLifecycleManager", "Failed to register DialerController: $t")
        }
    }

    // ---------- KCP 双写配置 ----------

    fun setupKcpDualSend(desired: Boolean, force: Boolean) {
        try {
            // The callback is cleared with null and registered again only when forced or not yet
            // registered.
            if (force || !kcpCallbackRegistered) {
                XrayCore_2.registerKcpSocketCallback(null)
                XrayCore_2.registerKcpSocketCallback(kcpCallback)
                kcpCallbackRegistered = true
            }
            kcpCallbackActive = true
            // The JNI call runs only when the cached state differs; desired true with a null state
            // calls setKcpDualSend(true).
            if (kcpDualSendState != desired) {
                XrayCore_2.setKcpDualSend(desired)
                kcpDualSendState = desired
                LoggerHolder.i("XrayLifecycleManager", "KCP dual-send configured, enabled=$desired")
            } else {
                LoggerHolder.d("XrayLifecycleManager", "KCP dual-send unchanged, skip JNI update: enabled=$desired")
            }
        } catch (t: Exception) {
            // Both flags drop, so the callback stops binding and the next call registers it again;
            // kcpDualSendState keeps its last value.
            kcpCallbackActive = false
            kcpCallbackRegistered = false
            LoggerHolder.e("XrayLifecycleManager", "Failed to setup KCP dual-send callback: $t")
        }
    }

    // ---------- Socks 停止（带状态校验） ----------

    fun stopSocks(): Boolean {
        // A stop is attempted when either the cached or the native state says running.
        val kotlinState = socksRunning
        val nativeState = isSocksRunning()
        if (kotlinState != nativeState) {
            LoggerHolder.w("XrayLifecycleManager", "Socks state mismatch before stop: kotlinRunning=$kotlinState, nativeRunning=$nativeState")
        }
        if (!kotlinState && !nativeState) {
            socksRunning = false
            LoggerHolder.i("XrayLifecycleManager", "Socks is not running")
            return true
        }
        return try {
            val stopped = SocksTun.stop()
            // Success needs a true return from stop and the native side no longer running; the
            // cached flag takes the native value either way.
            val stillRunning = isSocksRunning()
            socksRunning = stillRunning
            if (stopped && !stillRunning) {
                LoggerHolder.i("XrayLifecycleManager", "Socks tunnel stopped successfully")
                true
            } else {
                LoggerHolder.e("XrayLifecycleManager", "Failed to stop Socks tunnel: stopped=$stopped, nativeRunning=$stillRunning")
                false
            }
        } catch (t: Throwable) {
            socksRunning = isSocksRunning()
            LoggerHolder.e("XrayLifecycleManager", "Failed to stop Socks tunnel: $t")
            false
        }
    }

    // ---------- Socks 状态同步 ----------

    fun syncSocksState(): Boolean {
        // Native state wins: it overwrites the cached flag when the two differ, and it is the
        // value returned.
        val nativeState = isSocksRunning()
        if (socksRunning != nativeState) {
            LoggerHolder.w("XrayLifecycleManager", "Sync Socks state: kotlinRunning=$socksRunning, nativeRunning=$nativeState")
            socksRunning = nativeState
        }
        return nativeState
    }

    // ---------- 动态更新 KCP 双写 ----------

    fun updateKcpDualSend(enabled: Boolean) {
        // Runs only outside GBox and while Xray is running, and never forces the callback to
        // re-register.
        synchronized(lock) {
            if (isGboxEnvironment()) {
                LoggerHolder.i("XrayLifecycleManager", "updateKcpDualSend: GBox environment, skip KCP JNI configuration")
                return
            }
            if (!xrayRunning) {
                LoggerHolder.i("XrayLifecycleManager", "updateKcpDualSend: Xray 未运行，跳过")
                return
            }
            setupKcpDualSend(enabled, false)
        }
    }

}

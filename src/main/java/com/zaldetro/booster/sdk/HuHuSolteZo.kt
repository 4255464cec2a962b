package com.zaldetro.booster.sdk

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import acceleration.AccEntry
import app.log2.LoggerHolder
import app.network.AccelerationSession
import app.network.GameDurationHttpCallback
import app.network.NetworkManager
import app.network.RequestManager
import app.network.SessionWatchdog
import com.community.application.CommunityApplicationLike
import com.zaldetro.booster.sdk.api.GameDurationCallback
import com.zaldetro.booster.sdk.api.IAccStatusListener
import com.zaldetro.booster.sdk.api.dispatchDurationResult
import com.zaldetro.booster.sdk.api.IPingResultListener
import com.zaldetro.booster.sdk.api.LoginVerifyCallback
import com.zaldetro.booster.sdk.api.SetupCallback
import com.zaldetro.booster.sdk.api.SupportGamesCallback
import com.zaldetro.booster.sdk.dto.GlobalConfig
import com.zaldetro.booster.sdk.dto.PingInfo
import com.zaldetro.booster.sdk.dto.StartAccRes
import com.zaldetro.booster.sdk.dynamic.SetupLoader
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zaldetro.booster.sdk.utils.SessionPrefs
import com.zaldetro.booster.sdk.utils.ThreadPools
import com.zaldetro.monitor.jce.UserId
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * The booster SDK's entry point: holds the host app's identity, the pending acceleration request
 * (game, package, region, session id), the progress of setup/login/start, and the status
 * listeners; it drives a session from login through the start request to the VPN service, and
 * tells the listeners of each step, result and stop.
 */
object HuHuSolteZo {

    private const val TAG = "HuHuSolteZo"

    /** Setup request states: -1 none or failed, 0 running, 1 done. */
    private const val SETUP_IDLE = -1
    private const val SETUP_RUNNING = 0
    private const val SETUP_DONE = 1

    @Volatile private var appContext: Context? = null

    /** The host app's context; the application context until [init] gives another. */
    val context: Context
        @JvmName("contextRef") get() = appContext ?: CommunityApplicationLike.getContext()

    fun getContext(): Context = context

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** Identity of the host app sent with every request and report. */
    @Volatile var hostApp: String = ""
        @JvmName("hostAppRef") get
    @Volatile var appId: String = ""
    @Volatile var appVersion: String = ""

    fun getHostApp(): String = hostApp

    @Volatile var isDebug: Boolean = false
        @JvmName("isDebugRef") get

    fun isDebug(): Boolean = isDebug

    // ===== The pending acceleration request =====
    @Volatile var pendingGameId: String = ""
        @JvmName("pendingGameIdRef") get
    @Volatile var pendingGame: String = ""
        @JvmName("pendingGameRef") get
    @Volatile var region: String = ""
        @JvmName("regionRef") get
    @Volatile var pendingUser: String = ""
    @Volatile var pendingToken: String = ""
    @Volatile private var pendingAllowedPkgs: List<String> = emptyList()
    @Volatile private var currentSessionId: String? = null
    @Volatile private var vpnStartedSessionId: String? = null

    @JvmStatic fun getPendingGameId(): String = pendingGameId
    @JvmStatic fun getPendingGame(): String = pendingGame
    @JvmStatic fun getRegion(): String = region

    /**
     * The start response of the pending session. Setting it for a session still waiting to start
     * brings up the VPN service for that session.
     */
    @Volatile var pendingStartAccRes: StartAccRes? = null
        set(value) {
            field = value
            val sessionId = currentSessionId
            if (value != null && sessionId != null && isPendingSession(sessionId)) {
                startVpnService(sessionId)
            }
        }

    // ===== Progress =====
    /** Progress of the dynamic setup (download/unzip/load), 0..100. */
    @Volatile var setupProgress: Int = 0

    /** Progress of login, start request and Xray/TUN start, 0..50. */
    @Volatile var xrayConfigProgress: Int = 0
        @JvmName("xrayConfigProgressRef") get
        @JvmName("xrayConfigProgressRef") set

    fun setXrayConfigProgress(progress: Int) {
        xrayConfigProgress = progress
    }

    // ===== Listeners and state =====
    @get:JvmName("getBoosterListeners\$booster_release")
    val boosterListeners = CopyOnWriteArrayList<IAccStatusListener>()

    fun getBoosterListeners(): List<IAccStatusListener> = boosterListeners

    @Volatile var pingListener: IPingResultListener? = null

    @Volatile var isAppForeground: Boolean = true
        @JvmName("isAppForegroundRef") get
        @JvmName("isAppForegroundRef") set

    fun setAppForeground(foreground: Boolean) {
        isAppForeground = foreground
    }

    @Volatile private var initialized = false
    @Volatile private var gameAccelerating = false

    @Volatile var setupRequestState: Int = SETUP_IDLE
    private val setupWaiters = ArrayList<Pair<SetupCallback?, String?>>()
    val isSetupRequestInProgress: Boolean get() = setupRequestState == SETUP_RUNNING

    /** The running service, set by the service while it lives. */
    @Volatile @JvmField var service: BoosterService? = null

    /** The watchdog of the pending session: a session that makes no progress fails with 10080. */
    internal val accSessionManager = SessionWatchdog { session, reason ->
        notifyAccFail(10080, reason, session.id)
    }

    @Volatile private var pingTask: Ref.ObjectRef<Runnable?>? = null
    @Volatile private var pingFuture: ScheduledFuture<*>? = null

    // ===== Set-up =====

    /** Takes the host app's context and identity. */
    @JvmStatic
    fun init(context: Context, hostApp: String, appId: String, appVersion: String, debug: Boolean) {
        appContext = context.applicationContext ?: context
        this.hostApp = hostApp
        this.appId = appId
        this.appVersion = appVersion
        this.isDebug = debug
    }

    /** Marks the SDK initialized; true when this call did it. */
    @JvmStatic
    fun markInitialized(): Boolean {
        if (initialized) return false
        initialized = true
        return true
    }

    fun isInit(): Boolean = initialized

    /**
     * Asks the server for the setup config (native library and flags). [callback] gets the
     * result; a request already running is not started twice, and callers arriving meanwhile get its result.
     */
    @JvmStatic
    @JvmOverloads
    fun setupRequest(
        callback: SetupCallback? = null,
        source: String,
        retry: Int = 0,
        accelerationSessionId: String? = null
    ) {
        synchronized(this) {
            if (setupRequestState == SETUP_RUNNING) {
                LoggerHolder.i(TAG, "setupRequest already running, source=$source")
                setupWaiters.add(callback to accelerationSessionId)
                return
            }
            setupRequestState = SETUP_RUNNING
        }
        LoggerHolder.i(TAG, "setupRequest source=$source, retry=$retry, session=$accelerationSessionId")
        RequestManager.getSetupConfig { success, errorMsg, _, _ ->
            val requests = synchronized(HuHuSolteZo) {
                setupRequestState = if (success) SETUP_DONE else SETUP_IDLE
                val all = listOf(callback to accelerationSessionId) + setupWaiters
                setupWaiters.clear()
                all
            }
            if (success) {
                markInitialized()
                if (requests.any { it.second != null } && !SetupLoader.getInstance().hasLoaded()) {
                    SetupLoader.getInstance().downloadZip(source)
                }
            } else {
                requests.forEach { (_, sid) ->
                    if (sid != null) notifyAccFail(10010, "setup request failed: $errorMsg", sid)
                }
            }
            requests.forEach { it.first?.onResult(success, errorMsg ?: "") }
        }
    }

    /** Applies the global config file of the loaded native library (IPv6, gateways, probe). */
    fun setConfig(json: String) {
        LoggerHolder.i(TAG, "setConfig length=${json.length}")
        val config = try {
            HttpDnsResolver.gson.fromJson(json, GlobalConfig::class.java)
        } catch (e: Exception) {
            LoggerHolder.e(TAG, "setConfig: bad global config: $e")
            null
        } ?: return
        AccEntry.ipv6Enabled = config.enable_ipv6
        AccEntry.gatewayIps.clear()
        config.gateway_ips?.let { AccEntry.gatewayIps.addAll(it) }
        config.observatory?.let {
            AccEntry.probeUrl = it.probe_url.orEmpty()
            AccEntry.probeInterval = it.probe_interval
        }
    }

    /** Forces the entry config (debug page). */
    fun setForceConfig(address: String, serverMode: String, port: String, email: String, session: String, flow: String) {
        AccEntry.defaultAddress = address
        AccEntry.serverMode = serverMode
        AccEntry.defaultPort = port
        AccEntry.defaultEmail = email
        AccEntry.defaultSession = session
        AccEntry.defaultFlow = flow
    }

    /** Turns the dual-network channel on or off after the setup flags. */
    fun updateDualNetworkState() {
        NetworkManager.dualChannelEnabled = SetupLoader.getInstance().dualNetworkBackendConfig
        NetworkManager.updateDualChannelStatus()
    }

    // ===== Login =====

    /** Verifies the login of [user] with [token]; the session id lands in SessionPrefs. */
    @JvmOverloads
    fun loginVerify(user: String, token: String, callback: LoginVerifyCallback, retryCount: Int = 0) {
        pendingUser = user
        pendingToken = token
        SessionPrefs.cachedToken = token
        LoggerHolder.d(TAG, "loginVerify retry=$retryCount")
        RequestManager.loginVerify(token) { success, error, _, _ ->
            callback.onResult(success, error ?: "")
        }
    }

    /** Asks the server for the games the booster supports (with their regions) for [callback]. */
    @JvmStatic
    fun getSupportGameList(callback: SupportGamesCallback) {
        RequestManager.getGameInfo(SessionPrefs.getSessionId(), true) { success, error, games, _ ->
            callback.onResult(success, error.orEmpty(), games)
        }
    }

    /** Asks for the account's remaining acceleration time (and member time) for [callback]. */
    @JvmStatic
    fun getGameDuration(callback: GameDurationCallback) {
        HttpDnsResolver.instance.postAsync(
            GameDurationHttpCallback { success, duration, memberDuration, errorMsg, _, _ ->
                callback.dispatchDurationResult(success, duration ?: 0L, memberDuration ?: 0L, errorMsg.orEmpty())
            },
            HttpDnsResolver.gson.toJson(RequestManager.buildCommonParams() + mapOf("session_id" to SessionPrefs.getSessionId())),
            mapOf("X-CMD" to "GetGameDuration")
        )
    }

    /** Who a monitor upload comes from: the account uid, the device id and the host/SDK/OS versions. */
    @JvmStatic
    fun createMonitorInfo(): UserId = UserId().apply {
        lUid = SessionPrefs.getHyUid()
        sGuid = SessionPrefs.getUserId()
        sHuYaUA = "$hostApp&1.1.32&$appVersion&${Build.VERSION.SDK_INT}"
    }

    @JvmStatic
    fun hasLastConnectBoosterInfo(): Boolean = SessionPrefs.sessionId.isNotEmpty()

    // ===== Acceleration =====

    /**
     * Starts accelerating [gamePkgName] through [region]; [boosterId] names the session in every
     * listener callback. A session already pending is replaced.
     */
    fun startGameAccelerate(
        gameId: Int,
        gamePkgName: String,
        region: String,
        allowedPkgs: List<String> = emptyList(),
        boosterId: String
    ) {
        val now = SystemClock.elapsedRealtime()
        synchronized(accSessionManager.lock) {
            accSessionManager.currentSession?.watchdog?.cancel(false)
            accSessionManager.currentSession = AccelerationSession(boosterId, gameId, gamePkgName, region, now)
            accSessionManager.sessionActive = true
        }
        currentSessionId = boosterId
        vpnStartedSessionId = null
        pendingGameId = gameId.toString()
        pendingGame = gamePkgName
        this.region = region
        pendingAllowedPkgs = allowedPkgs
        resetProgress(boosterId)
        accSessionManager.startWatchdog(boosterId)
        boosterListeners.forEach { it.onAccStarted(boosterId) }
        notifyAccStep(1000, "start game accelerate, game=$gamePkgName, region=$region", boosterId)
        ThreadPools.cachedPool.execute {
            if (!NetworkManager.initConnectivity()) {
                notifyAccFail(10000, "network is not available", boosterId)
                return@execute
            }
            if (!SetupLoader.getInstance().hasLoaded()) {
                SetupLoader.getInstance().attachAccelerationSession(boosterId)
                SetupLoader.getInstance().retryDynamicSetupForAcceleration("startGameAccelerate", boosterId)
            }
            if (SessionPrefs.sessionId.isNotEmpty()) {
                startGameAccInner(boosterId)
            } else {
                val session = accSessionManager.getActiveSession(boosterId) ?: return@execute
                loginVerify(pendingUser, pendingToken, LoginRetryCallback(session, Ref.IntRef(), now, Ref.LongRef().apply { element = 500L }))
            }
        }
    }

    /** Sends the start request of a logged-in session; [StartAccCallback] retries and reports. */
    fun startGameAccInner(sessionId: String) {
        if (!isPendingSession(sessionId)) return
        notifyAccStep(1010, "request start acc", sessionId)
        RequestManager.startGameAccelerate(
            pendingGameId, pendingGame, region, SessionPrefs.sessionId, true,
            StartAccCallback(sessionId, Ref.IntRef(), SystemClock.elapsedRealtime(), Ref.LongRef().apply { element = 500L })
        )
    }

    private fun startVpnService(sessionId: String) {
        if (vpnStartedSessionId == sessionId) return
        vpnStartedSessionId = sessionId
        if (VpnService.prepare(context) != null) {
            notifyAccFail(10070, "VPN permission is not granted", sessionId)
            return
        }
        AccEntry.entryIp = pendingStartAccRes?.client_config?.ip.orEmpty()
        val intent = Intent(context, BoosterService::class.java)
            .putExtra("acc_session_id", sessionId)
            .putExtra("game", pendingGame)
            .putExtra("global", false)
            .putStringArrayListExtra("ext_pkg", ArrayList(pendingAllowedPkgs))
        try {
            context.startService(intent)
        } catch (e: Exception) {
            notifyAccFail(10060, "start VPN service failed: $e", sessionId)
        }
    }

    /** Stops the current acceleration: the running service tears the session down. */
    fun stopGameAccelerate() {
        val sessionId = currentSessionId
        notifyAccStep(2000, "stop game accelerate", sessionId)
        val running = service
        if (running != null) {
            running.scheduleStop(sessionId)
            return
        }
        // Not started yet: the pending session ends here.
        accSessionManager.markDelivered(sessionId)
        resetProgress(sessionId)
        stopAccPing()
        if (sessionId != null) {
            boosterListeners.forEach { it.onAccStopped(sessionId) }
        }
    }

    fun isGameAccelerating(): Boolean = gameAccelerating

    @JvmName("currentAccSessionId\$booster_release")
    fun currentAccSessionId(): String? = currentSessionId

    fun isCurrentSession(sessionId: String?): Boolean = sessionId != null && sessionId == currentSessionId

    /** True while [sessionId] is the session still waiting for its result. */
    fun isPendingSession(sessionId: String?): Boolean =
        sessionId != null && sessionId == currentSessionId && accSessionManager.getActiveSession(sessionId) != null

    fun resetProgress(sessionId: String?) {
        if (sessionId != null && !isCurrentSession(sessionId)) return
        setupProgress = 0
        xrayConfigProgress = 0
        gameAccelerating = false
    }

    // ===== Notifications to the listeners =====

    /** Logs one step of the start and counts it as activity of the session. */
    @JvmOverloads
    fun notifyAccStep(code: Int, msg: String, sessionId: String? = currentSessionId) {
        LoggerHolder.i(TAG, "step $code: $msg, session=$sessionId")
        notifyAccActivity("step_$code", sessionId)
    }

    /** Records activity of the session so its watchdog does not time out. */
    fun notifyAccActivity(phase: String, sessionId: String?) {
        updateWatchdogPhase(sessionId, phase)
    }

    private fun updateWatchdogPhase(sessionId: String?, phase: String) {
        accSessionManager.updateWatchdogPhase(sessionId, phase)
    }

    /** Tells the listeners the combined progress: setup counts for half, the start for the rest. */
    @JvmOverloads
    fun notifyProgress(sessionId: String? = currentSessionId) {
        val progress = (setupProgress / 2 + xrayConfigProgress).coerceIn(0, 99)
        val reported = accSessionManager.updateProgress(progress, sessionId) ?: return
        val id = sessionId ?: return
        boosterListeners.forEach { it.onAccProgress(id, reported) }
    }

    @JvmOverloads
    fun notifyAccSuccess(sessionId: String? = currentSessionId) {
        val session = accSessionManager.markDelivered(sessionId) ?: return
        gameAccelerating = true
        LoggerHolder.i(TAG, "acceleration success, session=${session.id}")
        boosterListeners.forEach { it.onAccSuccess(session.id) }
    }

    /** Ends the pending session with [code]; only its first result reaches the listeners. */
    @JvmOverloads
    fun notifyAccFail(code: Int, msg: String, sessionId: String? = currentSessionId) {
        LoggerHolder.e(TAG, "acceleration failed $code: $msg, session=$sessionId")
        val session = accSessionManager.markDelivered(sessionId) ?: return
        gameAccelerating = false
        boosterListeners.forEach { it.onAccFailure(session.id, code, msg) }
    }

    fun registerAccStatusListener(listener: IAccStatusListener) {
        if (!boosterListeners.contains(listener)) boosterListeners.add(listener)
    }

    // ===== Ping =====

    fun registerPingResultListener(listener: IPingResultListener) {
        pingListener = listener
    }

    /** Starts the 3 s probe loop of the running session's node delay. */
    fun startAccPing() {
        stopAccPing()
        val scheduler = ThreadPools.singleScheduledPool
        ThreadPools.mutableScheduler = scheduler
        val command = Ref.ObjectRef<Runnable?>()
        val task = PingProbeTask(command, Ref.IntRef(), SystemClock.elapsedRealtime(), Ref.IntRef(), Ref.ObjectRef<PingInfo?>())
        command.element = task
        pingTask = command
        pingFuture = scheduler.schedule(task, 0, TimeUnit.SECONDS)
    }

    fun stopAccPing() {
        // The loop ends at its next run, which finds no command to schedule again.
        pingTask?.element = null
        pingTask = null
        pingFuture?.cancel(false)
        pingFuture = null
    }
}

package app.booster2

import android.os.Looper
import app.handler.MainHandler
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.GameInfo
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.api.IAccStatusListener
import com.zaldetro.booster.sdk.api.IPingResultListener
import com.zaldetro.booster.sdk.dto.PingInfo

/**
 * Joins the booster SDK's status callbacks (keyed by booster id) to the screen that started the
 * acceleration. One session is active at a time; every callback runs on the main thread and
 * reaches the session's [AccelerateCallbacks] at most once per result.
 */
object BoosterCallbackManager {

    private const val TAG = "HuHuSolteZoCallbackManager|SolteZoLog"

    enum class BoosterState { STARTING, RUNNING, STOPPING }

    /** The handlers of one acceleration request; [owner] is the object that may stop it. */
    class AccelerateCallbacks(
        val owner: Any,
        val boosterId: String,
        val onStart: (Int) -> Unit,
        val onStarted: () -> Any?,
        val onSuccess: () -> Any?,
        val onFailure: (Int, String) -> Unit,
        val onStopped: () -> Any?,
        val onNetworkUnavailable: (String) -> Any?,
        val onInterrupt: (Int, String) -> Unit,
        val onResume: (Int, String) -> Unit,
        val onPingResult: (Boolean, String?, Int, PingInfo?) -> Any?
    )

    class BoosterSession(
        val sessionId: Int,
        val boosterId: String,
        val request: AccelerateCallbacks
    ) {
        @Volatile var state: BoosterState = BoosterState.STARTING

        /** Set once the session is finished or ended; a closed session takes no more callbacks. */
        @Volatile var closed: Boolean = false
        @Volatile var isResultDelivered: Boolean = false
        @Volatile var stopNotified: Boolean = false

        val callbacks: AccelerateCallbacks get() = request
        val isClosed: Boolean get() = closed
        val ended: Boolean get() = closed
        var stopped: Boolean
            get() = stopNotified
            set(value) { stopNotified = value }
    }

    @JvmField var nextSessionId: Int = 1
    @Volatile @JvmField var activeSession: BoosterSession? = null
    @JvmField val sessions: MutableMap<String, BoosterSession> = LinkedHashMap()
    @JvmField var pingListenerRegistered: Boolean = false
    @JvmField var listenerRegistered: Boolean = false

    val currentSession: BoosterSession? get() = activeSession

    @JvmField
    val pingResultListener: IPingResultListener = object : IPingResultListener {
        override fun onResultCallback(success: Boolean, errMsg: String?, delayAvg: Int, pingInfo: PingInfo?) {
            runOnMain(BoosterSessionAction(activeSession, "onPingResult", PingResultCallback(success, errMsg, delayAvg, pingInfo)))
        }
    }

    /** The SDK listener: looks the session up by booster id (or takes the active one) on the main thread. */
    @JvmField
    val statusListener: IAccStatusListener = object : IAccStatusListener {
        override fun onNetworkUnavailable(msg: String) {
            runOnMain(BoosterSessionAction(activeSession, "onNetworkUnavailable", CallbackDispatcher(msg, 0)))
        }

        override fun onAccStarted(boosterId: String) {
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccStarted", boosterId, StartCallback(boosterId, 0)))
        }

        override fun onAccProgress(boosterId: String, progress: Int) {
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccProgress", boosterId, SessionStartingCheck(progress)))
        }

        override fun onAccSuccess(boosterId: String) {
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccSuccess", boosterId, AccSuccessCallback(boosterId, 0)))
        }

        override fun onAccFailure(boosterId: String, code: Int, msg: String) {
            val action = AccFailureCallback(boosterId, code, msg)
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccFailure", boosterId) { action(it as BoosterSession) })
        }

        override fun onAccStopped(boosterId: String) {
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccStopped", boosterId, StopOrImageClickAction(boosterId, 0)))
        }

        override fun onAccInterrupt(boosterId: String, code: Int, msg: String) {
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccInterrupt", boosterId, SessionInterruptAction(code, msg)))
        }

        override fun onAccResume(boosterId: String, code: Int, msg: String) {
            runOnMain(UnknownBoosterAction(find(boosterId), "onAccResume", boosterId, SessionResumeAction(code, msg)))
        }
    }

    /** Starts a new session for [request] (replacing the active one) and asks the SDK to accelerate [gameInfo]. */
    @JvmStatic
    fun startAccelerate(gameInfo: GameInfo, request: AccelerateCallbacks) {
        if (!listenerRegistered) {
            HuHuSolteZo.registerAccStatusListener(statusListener)
            listenerRegistered = true
        }
        runOnMain(SessionStartAction(request, StartAccelerateTask(gameInfo, request.boosterId)))
    }

    /** Stops the active session when [owner] started it. */
    @JvmStatic
    fun stopAccelerate(owner: Any) {
        runOnMain(ViewFactoryAction(owner, 0))
    }

    @JvmStatic
    fun find(boosterId: String): BoosterSession? = synchronized(this) { sessions[boosterId] }

    /** Drops the sessions that are closed from the booster-id table. */
    @JvmStatic
    fun refreshSessions() {
        synchronized(this) {
            sessions.values.removeAll { it.closed }
        }
    }

    /** Closes a session after its stop callback. */
    @JvmStatic
    fun finishSession(session: BoosterSession) {
        closeSession(session)
    }

    /** Closes a session after its failure callback. */
    @JvmStatic
    fun endSession(session: BoosterSession) {
        closeSession(session)
    }

    private fun closeSession(session: BoosterSession) {
        session.closed = true
        if (activeSession === session) {
            activeSession = null
        }
        synchronized(this) {
            if (sessions[session.boosterId] === session) {
                sessions.remove(session.boosterId)
            }
        }
        AppLogger.d(TAG, "end session=${session.sessionId}, boosterId=${session.boosterId}")
    }

    private fun runOnMain(action: () -> Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.invoke()
        } else {
            MainHandler.getHandler().post { action.invoke() }
        }
    }
}

/*
 * Drives one booster SDK. It sets the SDK up, loads the supported-game list and hands it to every
 * caller that asked, and starts and stops game acceleration through BoosterCallbackManager. Its
 * state sits in companion fields that every instance shares: an initialized flag, loading and
 * loaded flags for the game list, the map of games, and boosting flags. getSupportGames queues
 * callbacks and asks the SDK once; SupportGamesResultHandler fills the map and calls runOnMain,
 * which drains the queue on the main thread. Two callback objects pass foreground and background
 * changes on to the SDK.
 */
package app.booster2

import android.os.Looper
import app.booster.BoosterResultHandler
import app.crash.BackgroundCallback
import app.handler.MainHandler
import booster.BoosterRegistry
import com.brilatia.aegon.network.ApiHostConfig
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.SolteZoType
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.brilatia.vpn.report.BoosterDelayCollection
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import device.DeviceIdProvider
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class HuHuBooster(boosterType: SolteZoType, simpleGameInfo: SimpleGameInfo) :
    BoosterBase(boosterType, simpleGameInfo) {

    companion object {
        @JvmField
        var initialized = false

        @JvmField
        var loadingSupportGames = false

        @JvmField
        var supportGamesLoaded = false

        @JvmField
        var boosting = false

        @JvmField
        var sdkAccelerating = false

        /**
         * Keyed by package name. SupportGamesResultHandler clears and refills it on each
         * successful load.
         */
        @JvmField
        val gameInfoByPackage =
            ConcurrentHashMap<String, GameInfo>()

        // Runs the booster's follow-up action on the main thread, posting it when called elsewhere
        @JvmStatic
        fun runOnMain(booster: HuHuBooster) {
            val action = { booster.deliverSupportGames() }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.invoke()
            } else {
                MainHandler.getHandler().post(Function0Runnable(action))
            }
        }

        @JvmStatic
        fun syncAppForeground(isForeground: Boolean) {
            AppLogger.d(
                "HuHuSolteZoLog|SolteZoLog",
                "syncAppForeground isForeground=$isForeground"
            )
            HuHuSolteZo.setAppForeground(isForeground)
        }
    }

    val serverList = arrayListOf<Any?>()

    /** Callers of getSupportGames that wait for the list; served on the main thread once it is in. */
    private val pendingSupportGames = ArrayList<(Map<String, GameInfo>) -> Unit>()

    override fun initSolteZo() {
        // The SDK's requests go to the api host of the app's setting (release_ip), read at each init.
        HttpDnsResolver.baseUrl = "${ApiHostConfig.apiProtocol}://${ApiHostConfig.apiHost}" + if (HuHuSolteZo.isDebug()) "/trpc" else "/api"
        // The base URL above is set on every call, but setup runs only on the first call; later
        // calls return here.
        if (initialized) {
            return
        }
        initialized = true
        BoosterDelayCollection.collectNormalRequestCost()
        // The device id is the app key that setup hands on to loginVerify.
        val key = DeviceIdProvider.getInstance().getDeviceId()
        HuHuSolteZo.setupRequest(BoosterSetupCallback(key), "initSolteZo")
    }

    /**
     * Once the list is loaded, callers get a copy of the map at once. Until then each callback is
     * queued, and a list request starts only when none is marked as loading, so callers that
     * arrive during a load share that load.
     */
    override fun getSupportGames(callback: (Map<String, GameInfo>) -> Unit) {
        if (supportGamesLoaded) {
            // A copy is handed out so that a later clear and refill of the shared map does not
            // change what the caller holds.
            callback(HashMap(gameInfoByPackage))
            return
        }
        synchronized(pendingSupportGames) {
            pendingSupportGames.add(callback)
        }
        // A failed load resets the loading flag and leaves the list unloaded, so the next call
        // asks the SDK again.
        if (!loadingSupportGames) {
            loadingSupportGames = true
            HuHuSolteZo.getSupportGameList(SupportGamesResultHandler(this))
        }
    }

    /** Serves the waiting callers with the current list (empty when the load failed). */
    fun deliverSupportGames() {
        // Copying and clearing the queue under its lock lets the callbacks run outside the lock.
        // They run on a list that a getSupportGames call made from inside a callback cannot
        // change.
        val callbacks = synchronized(pendingSupportGames) {
            val copy = ArrayList(pendingSupportGames)
            pendingSupportGames.clear()
            copy
        }
        // One snapshot is shared by all callbacks in this round; after a failed load it is
        // whatever the map held before.
        val games = HashMap(gameInfoByPackage)
        callbacks.forEach { it(games) }
    }

    /**
     * The session is named by the manager's booster id when the game info carries it, else by a
     * fresh id.
     */
    override fun startAccelerate(gameInfo: GameInfo, callback: BoosterResultHandler) {
        boosting = true
        sdkAccelerating = true
        // A missing or empty game_booster_id falls back to a random UUID, so each start gets some
        // id.
        val boosterId = gameInfo.getReportMap()["game_booster_id"].takeUnless { it.isNullOrEmpty() }
            ?: UUID.randomUUID().toString()
        AppLogger.d("HuHuSolteZoLog|SolteZoLog", "startAccelerate, boosterId=$boosterId, ${gameInfo.toLogString()}")
        // Registry listeners hear of the start before the manager's session begins.
        BoosterRegistry.listeners.forEach { it.onGameStart(gameInfo) }
        // owner = this is the object that ViewFactoryAction's stop case compares with the party
        // asking to stop. onStopped clears the same companion flags that are set above.
        BoosterCallbackManager.startAccelerate(
            gameInfo,
            BoosterCallbackManager.AccelerateCallbacks(
                owner = this,
                boosterId = boosterId,
                onStart = ProgressOrPostCallback(0, this, callback),
                onStarted = WalletAction(0, this, callback),
                onSuccess = BoosterSuccessAction(callback, this),
                onFailure = AccFailureResultCallback(callback, this),
                onStopped = {
                    AppLogger.d("HuHuSolteZoLog|SolteZoLog", "onAccStopped")
                    boosting = false
                    sdkAccelerating = false
                },
                onNetworkUnavailable = NetworkUnavailableOrRetFormatter(0),
                onInterrupt = AccInterruptLogger(),
                onResume = AccResumeLogger(),
                onPingResult = PingResultSuccessCallback(callback, this)
            )
        )
    }

    override fun closeAccelerate(gameInfo: GameInfo) {
        AppLogger.d("HuHuSolteZoLog|SolteZoLog", "closeAccelerate, ${gameInfo.toLogString()}")
        // The flags are cleared at once, before the SDK confirms the stop; onStopped clears them
        // again when it fires.
        boosting = false
        sdkAccelerating = false
        BoosterCallbackManager.stopAccelerate(this)
        BoosterRegistry.listeners.forEach { it.stop() }
    }

    /**
     * Every instance reports the same companion flag.
     */
    override val isBoosting: Boolean
        get() {
            return boosting
        }

    /**
     * Each of these two callbacks ignores what changed and pushes a fixed state: this one sends
     * foreground true and the next one sends false.
     */
    val foregroundOnCallback = object : BackgroundCallback {
        override fun onStateChanged() {
            syncAppForeground(true)
        }

    }
    val foregroundOffCallback = object : BackgroundCallback {
        override fun onStateChanged() {
            syncAppForeground(false)
        }

    }

}

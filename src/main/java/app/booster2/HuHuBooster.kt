package app.booster2

import android.os.Looper
import app.card2.ViewFactory
import app.crash.BackgroundCallback
import app.handler.MainHandler
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.SolteZoType
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.zaldetro.booster.sdk.HuHuSolteZo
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

        @JvmField
        val gameInfoByPackage =
            ConcurrentHashMap<String, GameInfo>()

        // Runs the booster's follow-up action on the main thread, posting it when called elsewhere
        @JvmStatic
        fun runOnMain(booster: HuHuBooster) {
            // The flags below live in the companion, so every HuHuBooster instance shares one set
            // of load and boost state.
            val action = ViewFactory(booster, 2)
            // Runs inline when already on the main looper, so the action is never delayed by a
            // post in that case.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.invoke()
            } else {
                MainHandler.getHandler().post { action.invoke() }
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

    /**
     * Reads the shared companion flag, so all instances report the same boosting state.
     */
    override val isBoosting: Boolean
        get() {
            return boosting
        }

    /**
     * Registered callbacks forward foreground and background events to the SDK through
     * syncAppForeground.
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

package app.booster

import com.brilatia.vpn.GameInfo

/** Hears when a game's boost starts and when the boost stops. */
interface BoosterListener {
    fun onGameStart(gameInfo: GameInfo)

    fun stop()
}

package app.booster2

import app.booster.BoosterResultHandler
import app.shell.ShellSettings
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SolteZoType
import com.brilatia.vpn.SimpleGameInfo
import com.community.application.CommunityApplicationLike

abstract class BoosterBase(
    val boosterType: SolteZoType, simpleGameInfo: SimpleGameInfo
) {

    object SupportGameListStore {

        /**
         * An empty value is ignored, so the built-in default list stays in place; an unchanged
         * value skips the settings write.
         */
        @JvmStatic
        fun setSupportGamePackages(newValue: String) {
            if (newValue.isEmpty() || newValue == supportGamePackages) return
            supportGamePackages = newValue

            ShellSettings.putData(
                CommunityApplicationLike.getContext(), "SupportGameList", newValue
            )
        }
    }


    abstract val isBoosting: Boolean

    /** Sets the booster SDK up (config and login); a booster that is boosting is not set up again. */
    abstract fun initSolteZo()

    /** Hands [callback] the supported games by package, loading the list first when needed. */
    abstract fun getSupportGames(callback: (Map<String, GameInfo>) -> Unit)

    /** Starts accelerating [gameInfo]; progress, success and failure go to [callback]. */
    abstract fun startAccelerate(gameInfo: GameInfo, callback: BoosterResultHandler)

    /** Stops the acceleration of [gameInfo]. */
    abstract fun closeAccelerate(gameInfo: GameInfo)


    companion object {

        /**
         * Comma-separated package names used until a stored list replaces them.
         */
        @JvmField
        var supportGamePackages = buildString {
            append("com.supercell.brawlstars")
            append(",com.supercell.clashofclans")
            append(",com.supercell.clashroyale")
            append(",com.supercell.squad")
            append(",com.supercell.hayday")
            append(",com.tencent.ig")
            append(",com.activision.callofduty.shooter")
            append(",com.dts.freefireth")
            append(",com.mobile.legends")
            append(",com.levelinfinite.sgameGlobal")
            append(",com.levelinfinite.sgameGlobal.midaspay")
            append(",com.roblox.client")
            append(",com.ld.trssjhw")
        }

        /**
         * Runs once when the companion loads, so a list saved earlier overrides the default before
         * first use.
         */
        init {
            val SupportGameListStr = ShellSettings.getDataString(
                CommunityApplicationLike.getContext(), "SupportGameList", ""
            )
            SupportGameListStore.setSupportGamePackages(SupportGameListStr)
        }
    }
}

/*
 * Kind 0 goes on with a SolteZoManager's connect once the map of supported games arrives; any
 * other kind opens a deep link from a WalletActivity. In kind 0, a package missing from the map
 * fails the start. A game whose current server is not valid opens the node selection dialog and
 * closes the manager. Otherwise the HuHuBooster stored in solteZo starts accelerating, with an
 * AccelerateCallback for the game.
 */
package app.booster

import androidx.fragment.app.FragmentActivity
import app.booster2.HuHuBooster
import app.booster2.NodeSelectDialog
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.vpn.ConnectCloseReason
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.report.BoostHeartBeatManager
import com.brilatia.vpn.report.SolteZoTechReport
import app.globals.ActivityStack

class ConnectStartLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val map: Map<String, GameInfo> = p1 as Map<String, GameInfo>
                with(target as SolteZoManager) {
                    // Support is decided by whether the map has the package name of simpleGameInfo
                    // as a key.
                    if (!map.containsKey(simpleGameInfo.getPackageName())) {
                        notifyFailure(ConnectFailureReason.PackageNameNotSupport)
                    } else {
                        val gameInfo1: GameInfo? = gameInfo
                        // The real start is reported before the server check, so it is reported
                        // whether the node dialog or the acceleration follows.
                        val pageMap = getReportMap()
                        SolteZoTechReport.reportRealStartConnecting(
                            simpleGameInfo,
                            gameInfo1,
                            pageMap
                        )
                        // gameInfo must be set by now; the !! throws a NullPointerException if the
                        // manager holds none, even when the package is in the map.
                        val currentGame: GameInfo = gameInfo!!
                        // When the current server is not valid, the dialog is shown only if the
                        // top activity is a FragmentActivity, but the manager is closed with
                        // ShowNodeSelect in both cases, so no acceleration starts.
                        if (!currentGame.getCurrentServer().isValid()) {
                            val activity = ActivityStack.getInstance().getTopActivity()
                            if (activity is FragmentActivity) {
                                AppLogger.d(
                                    "SolteZoManagerLog|SolteZoLog",
                                    "startConnectAfterNoNullSolteZo, show SelectNodeBottomDialog. manager ${this.hashCode()}"
                                )
                                NodeSelectDialog.show(
                                    currentGame,
                                    BoostHeartBeatManager.leftTime,
                                    activity.supportFragmentManager,
                                    true,
                                    startSource
                                )
                            }
                            close(ConnectCloseReason.ShowNodeSelect)
                        } else {
                            AppLogger.d("SolteZoManagerLog|SolteZoLog", "startAccelerate, begin.")
                            // solteZo was assigned before the supported games were requested.
                            // The cast requires it to be a HuHuBooster.
                            val booster = solteZo!!
                            val game: GameInfo = gameInfo!!
                            (booster as HuHuBooster).startAccelerate(game, AccelerateCallback(game, this))
                        }
                    }
                }
                Unit
            }
            else -> {
                // p1 is the deep-link URL, which is opened with the wallet activity's context.
                val url = p1 as String
                val activity = target as WalletActivity
                DeepLinkHandler.jumpToPage(activity.context, DeepLinkHandler.LinkRequest(url), false)
                Unit
            }
        }
}

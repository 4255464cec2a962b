package app.soltezo.ui

import android.content.Context
import android.widget.TextView
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.ConnectCloseReason
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import com.brilatia.vpn.SolteZoStatus
import com.zendedex.community.R

/**
 * Shown while the game is boosted: the delay and the speed-up that the booster reports, and the
 * button with which the user stops the boost.
 */
class SolteZoConnectingView(context: Context) : BaseSolteZoView(context) {
    init {
        setContentView(R.layout.view_game_booster_connecting_status)
    }

    private val signDelay by lazy { findViewById<TextView>(R.id.game_booster_sign_delay) }
    private val speedDelay by lazy { findViewById<TextView>(R.id.game_booster_speed_delay) }

    override fun updateView(
        solteZoStatus: SolteZoStatus,
        simpleGameInfo: SimpleGameInfo,
        currentGameInfo: GameInfo?,
    ) {
        super.updateView(solteZoStatus, simpleGameInfo, currentGameInfo)
        if (solteZoStatus !is SolteZoStatus.Connecting) {
            AppLogger.e("SolteZoConnectingViewLog|SolteZoLog", "updateView connecting view, status type: ${solteZoStatus::class.java}")
        }
        // Only a connecting status is expected here; any other status fails this cast after being logged
        solteZoStatus as SolteZoStatus.Connecting
        signDelay.text = "${solteZoStatus.delayTime}ms"
        speedDelay.text = "${solteZoStatus.increment}%"
        buttonText.setText(R.string.game_boost_stop)
        // The user's own disconnect.
        button.setOnClickListener {
            solteZoCard.solteZoManager?.close(ConnectCloseReason.ActiveClick)
        }
    }
}

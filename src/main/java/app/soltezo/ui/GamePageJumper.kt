package app.soltezo.ui

import com.brilatia.vpn.StartSolteZoSource

/**
 * Opens the booster pages of a status view's card. The VPN activity list page is where the bound
 * game's boost starts: its manager starts with the card's remaining time and report params, as an
 * active click.
 */
class GamePageJumper(private val view: BaseSolteZoView) {

    fun goToVpnActivityListPage() {
        val card = view.solteZoCard
        card.solteZoManager?.start(card.leftTime, StartSolteZoSource.ActiveClick, card.reportMap, true)
    }
}

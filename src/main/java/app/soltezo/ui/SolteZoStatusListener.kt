/*
 * Adapts a SolteZoCard into a three-argument function, so it can be passed wherever a status
 * lambda is expected. Each call forwards status, simple info and nullable game info unchanged to
 * updateStatusView.
 */
package app.soltezo.ui

import com.brilatia.vpn.SolteZoStatus
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo

class SolteZoStatusListener(private val solteZoCard :SolteZoCard):Function3<SolteZoStatus,SimpleGameInfo,GameInfo?,Unit>{
    override fun invoke(
        status: SolteZoStatus,
        simpleGameInfo: SimpleGameInfo,
        data: GameInfo?
    ) {
        solteZoCard.updateStatusView(status,simpleGameInfo, data)
    }
}

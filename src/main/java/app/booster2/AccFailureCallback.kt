/*
 * Delivers a stored failure code and message to a booster session once, then ends the session; a
 * closed or already-answered session is only logged.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger

internal class AccFailureCallback(
    private val boosterId: String,
    private val errorCode: Int,
    private val errorMessage: String
) : (BoosterCallbackManager.BoosterSession) -> Unit {
    override fun invoke(session: BoosterCallbackManager.BoosterSession) {
        if (session.isClosed || session.isResultDelivered) {
            AppLogger.e(
                "HuHuSolteZoCallbackManager|SolteZoLog",
                "ignore duplicate onAccFailure: boosterId=$boosterId"
            )
            return
        }
        // Marked before onFailure runs, so any later success or failure callback for this session
        // takes the ignore branch.
        session.isResultDelivered = true
        session.callbacks.onFailure(errorCode, errorMessage)
        BoosterCallbackManager.endSession(session)
    }
}

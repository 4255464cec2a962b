/*
 * Starts a new acceleration session in BoosterCallbackManager after retiring any active session
 * that has not ended. Such a session is marked STOPPING, and the SDK is told to stop only if the
 * session was RUNNING or already stopped. The new session takes the next session id, becomes
 * active, and is registered under its booster id. Then the given start task runs.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger
import com.zaldetro.booster.sdk.HuHuSolteZo

class SessionStartAction(val request: BoosterCallbackManager.AccelerateCallbacks,val onStarted: StartAccelerateTask) : () -> Any? {
    override fun invoke(): Any? {
        val currentSession = BoosterCallbackManager.activeSession
        if (currentSession != null && !currentSession.ended) {
            // A session in any other state, such as STARTING, is only marked STOPPING, and no SDK
            // stop call is made.
            val needStopSdk = currentSession.state == BoosterCallbackManager.BoosterState.RUNNING ||
                    currentSession.stopped
            currentSession.state = BoosterCallbackManager.BoosterState.STOPPING
            AppLogger.d(
                "HuHuSolteZoCallbackManager|SolteZoLog",
                "replace session=${currentSession.sessionId} with boosterId=${request.boosterId}"
            )
            if (needStopSdk) {
                HuHuSolteZo.stopGameAccelerate()
            }
        }
        if (currentSession != null) {
            BoosterCallbackManager.refreshSessions()
        }

        val session = BoosterCallbackManager.BoosterSession(
            sessionId = BoosterCallbackManager.nextSessionId++,
            boosterId = request.boosterId,
            request = request
        )
        BoosterCallbackManager.activeSession = session

        synchronized(BoosterCallbackManager) {
            // A new session with a booster id already in the map replaces the older entry.
            BoosterCallbackManager.sessions[session.boosterId] = session
        }
        AppLogger.d(
            "HuHuSolteZoCallbackManager|SolteZoLog",
            "begin session=${session.sessionId}, owner=${request.owner.hashCode()}"
        )
        onStarted.invoke()
        return Unit
    }
}

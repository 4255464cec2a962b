/*
 * Passes expectedState to the session's onStart callback, but only while the session is STARTING
 * and neither ended nor stopped.
 */
package app.booster2

class SessionStartingCheck(val expectedState: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val session = p1 as BoosterCallbackManager.BoosterSession
        if (session.ended || session.stopped || session.state != BoosterCallbackManager.BoosterState.STARTING) return Unit
        session.request.onStart(expectedState)
        return Unit
    }
}

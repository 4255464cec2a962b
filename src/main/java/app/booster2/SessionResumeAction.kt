/*
 * Passes a resume code and message to a booster session's onResume only when the session is open
 * and RUNNING.
 */
package app.booster2

class SessionResumeAction(
   @JvmField val code: Int,
   @JvmField val msg: String
) : Function1<Any?, Unit> {

  override fun invoke(session: Any?) {
    session as BoosterCallbackManager.BoosterSession;
      if (!session.closed && session.state === BoosterCallbackManager.BoosterState.RUNNING) {
         session.callbacks.onResume.invoke(code, msg);
      }
      return;
   }
}

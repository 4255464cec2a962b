/*
 * Passes an interrupt code and message to a booster session's onInterrupt only when the session is
 * open and RUNNING.
 */
package app.booster2

class SessionInterruptAction(
   @JvmField val code: Int,
   @JvmField val msg: String
) : Function1<Any?, Unit> {

   override fun invoke(session: Any?) {
    session as BoosterCallbackManager.BoosterSession;
      if (session.closed || session.state !== BoosterCallbackManager.BoosterState.RUNNING) {
               return;
            }

         session.callbacks.onInterrupt.invoke(code, msg);
         return;
   }
}

/*
 * Passes a captured ping result (success flag, message, average delay and details) to a booster
 * session's onPingResult. This happens only while the session is RUNNING; otherwise the result is
 * dropped.
 */
package app.booster2

import com.zaldetro.booster.sdk.dto.PingInfo

class PingResultCallback(
   @JvmField val success: Boolean,
   @JvmField val message: String?,
   @JvmField val delayAvg: Int,
   @JvmField val pingInfo: PingInfo?
) : Function1<Any?, Unit> {

   override fun invoke(session: Any?) {
    session as BoosterCallbackManager.BoosterSession;
      if (session.state === BoosterCallbackManager.BoosterState.RUNNING) {
         session.callbacks.onPingResult.invoke(success, message, delayAvg, pingInfo)
      }
      return;
   }
}

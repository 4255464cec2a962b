/*
 * Adapts a failure callback taking a code and a message into a BoosterResult.Fail for the wrapped
 * handler, logging it at error level first.
 */
package app.booster2

import app.booster.BoosterResultHandler
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.BoosterResult

class AccFailureResultCallback(
   callback: BoosterResultHandler,
   owner: HuHuBooster
) : Function2<Int, String, Unit> {

   @JvmField val callback: Function1<BoosterResult, Unit> = callback
   @JvmField val owner: HuHuBooster = owner

   override fun invoke(code: Int, msg: String) {

      val failMsg = "加速失败：$msg"
      AppLogger.e("HuHuSolteZoLog|SolteZoLog", "onAccFailure code=$code, msg=$failMsg")
      // The result keeps the raw msg; only the log line carries the prefixed failMsg.
      this.callback.invoke(BoosterResult.Fail(code, msg))
      return
   }
}

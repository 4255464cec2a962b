/*
 * Logs an acceleration resume's code and message at debug level and has no other effect.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger

class AccResumeLogger : Function2<Int, String, Unit> {


   override fun invoke(code: Int, msg: String) {
      AppLogger.d("HuHuSolteZoLog|SolteZoLog", "onAccResume code=$code, msg=$msg")
      return
   }
}

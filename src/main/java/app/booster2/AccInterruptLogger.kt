/*
 * Logs an acceleration interrupt's code and message at error level and does nothing else.
 */
package app.booster2

import com.brilatia.aegon.utils.AppLogger

class AccInterruptLogger : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        AppLogger.e("HuHuSolteZoLog|SolteZoLog", "onAccInterrupt code=$code, msg=$msg")
    }
}

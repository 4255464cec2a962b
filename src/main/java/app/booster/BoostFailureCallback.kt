/*
 * Reports a failed boost-type request: it logs the Int code and String message, then gives the
 * wrapped callback an empty string instead of a type name.
 */
package app.booster

import com.brilatia.aegon.utils.AppLogger

class BoostFailureCallback(callback: BoosterLambda) : Function2<Any?, Any?, Any?> {
    @JvmField
    val callback: Function1<Any?, Any?> = callback

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val code = p1 as Int
        val message = p2 as String
        AppLogger.d("SolteZoManagerLog|SolteZoLog", "fetchSolteZoType onFailure, $code $message error.")
        callback.invoke("")
        return Unit
    }
}

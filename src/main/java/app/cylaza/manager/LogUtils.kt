package app.cylaza.manager

import android.util.Log
import com.google.android.gms.measurement.internal.q0_2

/**
 * The diagnose core's own log lines: to the logger set at init (q0_2.b), else to android Log.
 */
internal object LogUtils {
    fun debug(msg: String) {
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog("cylaza.debug", msg, null)
        } else {
            Log.d("cylaza.debug", msg)
        }
    }

    fun info(tag: String, msg: String) {
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog(tag, msg, null)
        } else {
            Log.i(tag, msg)
        }
    }

    fun error(tag: String, msg: String, tr: Throwable) {
        val logger = q0_2.b
        if (logger != null) {
            logger.printDiagnoseLog(tag, msg, tr)
        } else {
            Log.e(tag, msg, tr)
        }
    }
}

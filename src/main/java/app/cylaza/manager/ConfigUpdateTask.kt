/*
 * Runs one log-config update for a client. It stops when there is no network, and otherwise reads
 * the stored version for the client's guid and asks the manager for config with that version and
 * the short-term color state. It then reports the outcome through onUpdateSuccess or onUpdateFail,
 * passing the time elapsed since startTime. Each message goes to q0_2.b when it is set, and to
 * Logcat otherwise.
 */
package app.cylaza.manager

import android.os.SystemClock
import android.util.Log
import androidx.sqlite.db.framework.e_2
import com.google.android.gms.measurement.internal.q0_2
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import util.NetworkUtils
import java.io.IOException

internal class ConfigUpdateTask(
    private val manager: ConfigManager,
    private val clientInfo: ClientInfo,
    private val startTime: Long
) : Runnable {
    override fun run() {
        try {
            val networkCounter = NetworkUtils.networkCounter
            // Returning here skips both manager callbacks, so this attempt reports nothing.
            if (!NetworkUtils.isNetworkConnected(manager.context)) {
                val logger = q0_2.b
                if (logger != null) {
                    logger.printDiagnoseLog("cylaza.cfgMgr", "skip update due to no network", null)
                } else {
                    Log.i("cylaza.cfgMgr", "skip update due to no network")
                }
                return
            }
            val version = try {
                // The version is stored per guid, so guid abc reads key version_abc. A missing key
                // yields "0", and a non-string value throws ClassCastException, which also falls
                // back to "0".
                manager.prefs.getString("version_" + clientInfo.guid, "0")!!
            } catch (ignore: ClassCastException) {
                "0"
            }
            val msg = "update version=$version"
            val logger = q0_2.b
            if (logger != null) {
                logger.printDiagnoseLog("cylaza.cfgMgr", msg, null)
            } else {
                Log.i("cylaza.cfgMgr", msg)
            }
            try {
                val rspMsg = manager.getLogConfig(
                    clientInfo,
                    manager.shortTermColorState.enabled,
                    version
                )
                // startTime must come from elapsedRealtime too. For example, a start of 1000 and a
                // current time of 1450 give 450 ms.
                val costTime = SystemClock.elapsedRealtime() - startTime
                // Only code 0 counts as success. Any other code fails with kind 2, and its message
                // joins code and text, so code 7 with "denied" becomes "7 denied".
                if (rspMsg.code == 0) {
                    manager.onUpdateSuccess(rspMsg, clientInfo, costTime)
                } else {
                    manager.onUpdateFail(
                        2,
                        clientInfo, costTime, "${rspMsg.code} ${rspMsg.msg}"
                    )
                }
            } catch (e: IOException) {
                val errorLogger = q0_2.b
                if (errorLogger != null) {
                    errorLogger.printDiagnoseLog("cylaza.cfgMgr", "getLogConfig error", e)
                } else {
                    Log.e("cylaza.cfgMgr", "getLogConfig error", e)
                }
                // IO failures report kind 1 with the exception text.
                val costTime = SystemClock.elapsedRealtime() - startTime
                manager.onUpdateFail(
                    1,
                    clientInfo, costTime, e.toString()
                )
            } catch (e: JsonSyntaxException) {
                val errorLogger = q0_2.b
                if (errorLogger != null) {
                    errorLogger.printDiagnoseLog("cylaza.cfgMgr", "getLogConfig error", e)
                } else {
                    Log.e("cylaza.cfgMgr", "getLogConfig error", e)
                }
                // A malformed JSON response reports kind 3.
                val costTime = SystemClock.elapsedRealtime() - startTime
                manager.onUpdateFail(
                    3,
                    clientInfo, costTime, e.toString()
                )
            }
        } catch (e: Throwable) {
            // rethrow unless the flag is explicitly false
            if (e_2.d != false) {
                throw e
            }
            // When the throwable is swallowed, no success or failure callback runs for it.
            e.printStackTrace()
        }
    }
}

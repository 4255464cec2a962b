/*
 * Handles the HTTP outcome of the game-duration request. Transport failures, bodies that parse to
 * null and parse exceptions are logged and routed through RequestManager.reportFailure. A parsed
 * DurationRes is logged, cached in SessionPrefs.durationSnapshot and passed to the callback with
 * success true. Each log line goes to LoggerHolder.logger when one is set, and otherwise to
 * android.util.Log under the same tag.
 */
package app.network

import android.util.Log
import com.zaldetro.booster.sdk.dto.DurationRes
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.HttpResult
import com.zaldetro.booster.sdk.utils.SessionPrefs
import app.log2.LoggerHolder

class GameDurationHttpCallback(val callback: (
    success: Boolean,
    duration: Long?,
    memberDuration: Long?,
    errorMsg: String?,
    httpCode: Int?,
    errorCode: Int?
) -> Unit) : HttpDnsResolver.ResultCallback {

    override fun onFailure(e: Exception) {
        // If e.message is null, toString yields the text "null" instead of failing; -1 is reported
        // as the HTTP code because no response was received.
        val errorMsg = e.message.toString()
        val msg = "getGameDuration request failed, errorMsg: $errorMsg"
        (LoggerHolder.logger?.e("RequestManager", msg) ?: Log.e("RequestManager", msg))
        RequestManager.reportFailure(callback, errorMsg, -1)
    }

    override fun onSuccess(httpResult: HttpResult) {
        val response = httpResult.content
        val code = httpResult.code
        val msg = httpResult.message

        try {
            // Gson returns null for an empty body, which the else branch reports. A malformed body
            // throws instead and lands in the catch.
            val result = HttpDnsResolver.gson.fromJson(response, DurationRes::class.java)
            if (result != null) {
                val msg = "getGameDuration request success, duration_sec: ${result.duration_sec}, member_duration_sec: ${result.member_duration_sec}"
                LoggerHolder.logger?.i("RequestManager", msg) ?: Log.i("RequestManager", msg)

                // The snapshot is written before the callback runs, so code triggered by the
                // callback already sees the new durations.
                SessionPrefs.durationSnapshot = SessionPrefs.DurationSnapshot(
                    result.duration_sec,
                    result.member_duration_sec
                )

                // A missing status gives a null errorCode, and no status check is made before
                // success is reported.
                callback.invoke(true, result.duration_sec, result.member_duration_sec, null, code, result.status?.code)
            } else {
                val logMsg = "getGameDuration request failed, fromJson failed, code: $code, msg: $msg"
                LoggerHolder.logger?.e("RequestManager", logMsg) ?: Log.e("RequestManager", logMsg)
                RequestManager.reportFailure(callback, "fromJson failed, code: $code, msg: $msg", code)
            }
        } catch (e: Exception) {
            // The raw body is included both in the log and in the message handed to reportFailure.
            val msg = "getGameDuration request error, code: $code, msg: $msg, body: $response, error: $e"
            LoggerHolder.logger?.i("RequestManager", msg) ?: Log.i("RequestManager", msg)
            RequestManager.reportFailure(callback, msg, code)
        }
    }

}

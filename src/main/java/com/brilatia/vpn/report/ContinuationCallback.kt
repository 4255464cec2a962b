/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine, resuming it with the HTTP status
 * code as text or with the IOException's class name.
 */
package com.brilatia.vpn.report

import com.google.android.gms.measurement.internal.FirebaseLog
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class ContinuationCallback(
    private val continuation: CancellableContinuation<String>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        FirebaseLog.log("BoosterDelayCollectionLog", "onFailure, $e")
        // The isActive check skips resuming a continuation that was already cancelled or
        // completed.
        if (continuation.isActive) {
            continuation.resume(e.javaClass.name)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        FirebaseLog.log("BoosterDelayCollectionLog", "onResponse, code: ${response.code}")
        // The body is closed unread because only the status code is used.
        response.close()
        if (continuation.isActive) {
            continuation.resume(response.code.toString())
        }
    }
}

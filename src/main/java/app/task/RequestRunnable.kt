package app.task

import android.os.Handler
import android.os.Looper
import components.HttpClient2
import components.NetRequest
import components.NetResponse
import components.ResponseParser
import net.bridevik.OkHttpHolder
import net.bridevik.RequestCallback
import okhttp3.Response
import java.io.IOException

/**
 * Runs one HttpClient2 request on the client's pool: tells the start callback, sends the request
 * through OkHttpHolder and hands the answer to the response callback (code 0) or the failure
 * callback (any other code, or -1 with the exception's message when nothing came back). The
 * callbacks run on the main thread.
 */
class RequestRunnable(val httpClient: HttpClient2, val request: NetRequest) : Runnable {

    override fun run() {
        val session = BoosterSessionManager(httpClient, request)
        post { httpClient.startCallback?.onStart() }
        val holder = OkHttpHolder.Builder().apply {
            request(this@RequestRunnable.request)
            callback(object : OkHttpHolder.HolderCallback {
                override fun onResponse(holder: OkHttpHolder, response: Response) {
                    deliver(session, ResponseParser.toNetResponse(this@RequestRunnable.request, response))
                }

                override fun onFailure(e: IOException) {
                    deliver(session, ResponseParser.failure(this@RequestRunnable.request, e))
                }
            })
        }.build()
        try {
            holder.getCall().enqueue(RequestCallback(holder))
        } catch (e: IllegalArgumentException) {
            deliver(session, ResponseParser.failure(request, e))
        }
    }

    private fun deliver(session: BoosterSessionManager, response: NetResponse<Any>) {
        post {
            if (response.isSuccessful) {
                session.httpClient.responseCallback?.onResponse(response)
            } else {
                session.httpClient.failureCallback?.onError(response.code, response.message)
            }
        }
    }

    private fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    companion object {
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}

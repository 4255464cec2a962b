package net.bridevik

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp's answer for a holder's call, handed to the holder's callback. A failure while the
 * callback reads the response is reported as a failure too.
 */
class RequestCallback(val holder: OkHttpHolder) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        holder.builder.requestCallback?.onFailure(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val callback = holder.builder.requestCallback ?: return response.close()
        try {
            response.use { callback.onResponse(holder, it) }
        } catch (e: IOException) {
            callback.onFailure(e)
        }
    }
}

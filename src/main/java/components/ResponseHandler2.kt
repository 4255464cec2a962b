/*
 * Does the same cast and forward as ResponseCallback; onRawResponse installs this one, while
 * onResponse installs ResponseCallback.
 */
package components

import app.http.ResponseCallback as ResponseListener

class ResponseHandler2(val callback: (NetResponse<Any>) -> Unit) : ResponseListener {
    override fun onResponse(response: Any) {
        callback(response as NetResponse<Any>)
    }
}

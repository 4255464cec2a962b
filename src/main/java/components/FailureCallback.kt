/*
 * Adapts a (code, message) lambda to ErrorListener, passing onError's arguments straight through.
 */
package components

import app.http.ErrorListener

class FailureCallback(val callback: (Int, String) -> Unit) : ErrorListener {
    override fun onError(code: Int, message: String) {
        callback(code, message)
    }
}

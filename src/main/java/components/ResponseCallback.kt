/*
 * Adapts a lambda to ResponseListener; onResponse casts its argument to NetResponse, throwing
 * ClassCastException otherwise.
 */
package components

import app.http.ResponseCallback as ResponseListener

class ResponseCallback(val callback: (NetResponse<Any>) -> Unit) : ResponseListener{
    override fun onResponse(response: Any){
        callback(response as NetResponse<Any>)
    }
}

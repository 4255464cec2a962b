/*
 * Callback that receives a response as an untyped Any value.
 */
package app.http

interface ResponseCallback {
    fun onResponse(response: Any)
}

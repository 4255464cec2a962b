/*
 * Callback contract that receives an error as an integer type plus a message.
 */
package app.http

interface ErrorListener {
    fun onError(type: Int, message: String)
}

/*
 * Logging contract with debug, info, warning and error methods, each taking a tag and a message.
 */
package app.http

interface Logger {
    fun d(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String)
}

/*
 * Pairs data with a code and message; success needs code 0 and non-null data.
 */
package app.chat2

class ChatResult<T>(
    val data: T?,
    val code: Long,
    val message: String
) {
    fun isSuccess(): Boolean = code == 0L && data != null
}

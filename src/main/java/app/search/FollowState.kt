/*
 * Follow states whose getValue string codes are "1" and "0".
 */
package app.search

enum class FollowState(private val value: String) {
    FOLLOW("1"),UN_FOLLOW("0");

    fun getValue() = value
}

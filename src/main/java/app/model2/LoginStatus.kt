/*
 * Logged-in and logged-out states as the string codes "1" and "0".
 */
package app.model2

enum class LoginStatus(private var value: String) {
    STATUS_LOGIN("1"),
    STATUS_LOGOUT("0");

    fun getValue(): String {
        return value
    }
}

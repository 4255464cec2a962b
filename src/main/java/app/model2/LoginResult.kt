/*
 * Login outcomes, each carrying the string code that getValue() returns, with SUCCESS as "0".
 */
package app.model2

enum class LoginResult(private var value: String) {
    SUCCESS("0"),
    USER_NAME_INVALID("1"),
    PASSWORD_INVALID("2"),
    DISAGREE_PRIVACY_POLICY("3");

    fun getValue(): String {
        return value

    }

}

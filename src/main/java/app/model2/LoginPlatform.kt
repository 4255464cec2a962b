/*
 * Login providers, each mapped to the string code that getValue() returns.
 */
package app.model2

enum class LoginPlatform(private var value: String) {
    GOOGLE("1"),
    FACEBOOK("2"),
    TWITTER("3"),
    APKPURE("4"),
    UNKNOWN("-1");

    fun getValue(): String {
        return value
    }
}

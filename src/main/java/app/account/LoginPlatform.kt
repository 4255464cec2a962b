/*
 * Maps each login provider to an integer account type; codes skip 4 and do not follow declaration
 * order.
 */
package app.account

enum class LoginPlatform(val accountType: Int) {
    Google(1),
    VK(2),
    HUAWEI(3),
    Facebook(6),
    DISCORD(7),
    TELEGRAM(5),
    X(8),
    EMAIL(9)
}

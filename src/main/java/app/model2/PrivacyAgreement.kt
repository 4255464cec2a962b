/*
 * Privacy-policy consent as the string codes "0" for disagree and "1" for agree.
 */
package app.model2

enum class PrivacyAgreement(private var value: String) {
    DISAGREE("0"),
    AGREE("1");

    fun getValue(): String {
        return value

    }
}

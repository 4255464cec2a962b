package passwordrules

import validation.EmailValidator

/** The password rules of EmailValidator, each with its result. */
object PasswordRules {
    @JvmStatic
    fun check(password: String?): Map<EmailValidator.PasswordRuleType, Boolean> =
        EmailValidator.checkRules(password)
}

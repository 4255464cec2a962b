package validation

/**
 * Checks for the e-mail login forms: the address's shape and the password rules.
 */
object EmailValidator {

    enum class PasswordRuleType { LENGTH, ALLOWED_CHARS, TYPE_COUNT }

    const val PASSWORD_MIN_LENGTH = 8
    const val PASSWORD_MAX_LENGTH = 20

    /** Symbols a password may hold besides letters and digits. */
    private const val SYMBOLS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"

    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && EMAIL.matches(email.trim())

    @JvmStatic
    fun isValid(email: CharSequence?): Boolean = isValidEmail(email)

    /**
     * Every rule with its result: 8 to 20 characters; only ASCII letters, digits and symbols; at
     * least two of the three kinds.
     */
    @JvmStatic
    fun checkRules(password: String?): Map<PasswordRuleType, Boolean> {
        val pwd = password.orEmpty()
        val result = LinkedHashMap<PasswordRuleType, Boolean>()
        result[PasswordRuleType.LENGTH] = pwd.length in PASSWORD_MIN_LENGTH..PASSWORD_MAX_LENGTH
        result[PasswordRuleType.ALLOWED_CHARS] =
            pwd.isNotEmpty() && pwd.all { it.isAsciiLetter() || it in '0'..'9' || it in SYMBOLS }
        val kinds = listOf(
            pwd.any { it.isAsciiLetter() },
            pwd.any { it in '0'..'9' },
            pwd.any { it in SYMBOLS },
        ).count { it }
        result[PasswordRuleType.TYPE_COUNT] = kinds >= 2
        return result
    }

    private fun Char.isAsciiLetter() = this in 'a'..'z' || this in 'A'..'Z'
}

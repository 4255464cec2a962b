package popup

/**
 * Cleans texts before they go into report params (pop_content, search keywords...): line breaks,
 * tabs and other control characters become single spaces and the ends are trimmed, so one
 * reported value stays on one line.
 */
object PopContentFormatter {

    private val CONTROL_CHARS = Regex("[\\p{Cntrl}]+")

    /** Null gives null; otherwise the text without control characters, trimmed. */
    @JvmStatic
    fun filterIllegalChar(text: String?): String? {
        if (text == null) {
            return null
        }
        return text.replace(CONTROL_CHARS, " ").trim()
    }

    @JvmStatic
    fun filterIllegalChar2(text: String?): String? = filterIllegalChar(text)

    /** Null gives "". */
    @JvmStatic
    fun filterNull(text: String?): String = text ?: ""

    /** The cleaned text, "" for null. */
    @JvmStatic
    fun format(text: String?): String = filterIllegalChar(text) ?: ""
}

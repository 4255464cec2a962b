package analytics.eventfilter

/**
 * Matches a value against a pattern, but it also supports lazy precompiled regular expressions.
 */
class NameMatcher(
        /**
         * Whether it's a regular expression.
         */
        val regex: Boolean,

        /**
         * The text or regex that must be matched.
         */
        val pattern: String
) {
    /**
     * A lazily precompiled regular expression.
     * It can be null at first, but no manual initialization is required.
     *
     * If it was null, it will be automatically created from {@link #pattern}
     * when we need to compare a value.
     */
    var compiled: Regex? = null

    /**
     * The '~' prefix marks a regular expression, the same marker parseName strips, so a regex
     * prints as ~pattern.
     */
    override fun toString(): String {
        return (if (regex) "~" else "") + pattern
    }
}

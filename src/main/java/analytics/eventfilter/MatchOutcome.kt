package analytics.eventfilter

/**
 * Represents the outcome of matching an event against a single rule.
 */
internal class MatchOutcome(
        /**
         * Whether the event name matched, so this rule may decide.
         */
        val decided: Boolean,

        /**
         * Whether the parameter names required by this rule were present in the event.
         */
        val included: Boolean,

        /**
         * Whether the event fully matched this rule, so the result is decided at once
         * and no other rules are checked.
         */
        val exclusive: Boolean
) {
    /**
     * A rule with '>>' lets later rules decide instead of MATCH_NAME_ONLY, and one with '>>>' lets
     * them decide instead of MATCH_WITH_PARAMS.
     */
    companion object {
        @JvmField
        val MATCH_WITH_PARAMS = MatchOutcome(true, true, false) // event name matches, but the parameter conditions are not fulfilled

        @JvmField
        val MATCH_NAME_ONLY = MatchOutcome(true, false, false) // event name matches, but a required parameter is missing

        /**
         * The event name differs, so matchesEvent makes no decision and tries the next rule.
         */
        @JvmField
        val NO_MATCH = MatchOutcome(false, false, false)

        @JvmField
        val MATCH_ALL = MatchOutcome(true, true, true) // event name matches and all parameter conditions are fulfilled
    }
}

package analytics.eventfilter

import kotlin.jvm.internal.Ref

/**
 * Represents a single rule that says that a specific event must be matched/excluded.
 * It can optionally have parameter conditions.
 *
 * @param nested Whether the rule ends with '>>', letting later rules decide when a required parameter is missing.
 *
 * @param deep Whether the rule ends with '>>>', letting later rules decide when its parameter conditions fail.
 */
class EventRule(val eventName: NameMatcher, val params: ParamConditionList, val nested: Boolean, val deep: Boolean) {
    companion object {
        /**
         * Updates the state of matching. The returned boolean can tell the caller
         * to stop attempting to match any more parameters when all of them don't match.
         *
         * @param andMatch Tracks the combined match of the parameters checked so far.
         * @param orMatch Tracks whether a parameter has already been checked.
         * @param rule The current rule whose type of match must be checked.
         * @param paramMatch Whether this parameter matches.
         *
         * @return Whether it should stop because there's no chance for future parameters to change the outcome.
         */
        @JvmStatic
        fun updateMatchState(andMatch: Ref.BooleanRef, orMatch: Ref.BooleanRef, rule: EventRule, paramMatch: Boolean): Boolean {
            // orMatch only records that a result was already seen; before that, andMatch holds
            // nothing to combine with. Stopping happens only in AND mode after a false, since in
            // OR mode a later parameter can still turn the result true.
            andMatch.element = if (orMatch.element) {
                // For example, OR mode with false then true gives true; AND mode with true then
                // false gives false.
                if (rule.params.isOrMode) andMatch.element || paramMatch // any match needed
                else andMatch.element && paramMatch // all matches needed
            } else {
                orMatch.element = true
                paramMatch // first match
            }

            // decide whether to stop
            return !rule.params.isOrMode && !andMatch.element // a failed match in "all matches needed" mode
        }
    }

    override fun toString(): String {
        return if (params.isEmpty()) eventName.toString()
        else {
            // The '^' marker is the same one RuleParser reads as OR mode.
            val modifier: String = if (params.isOrMode) "^" else ""
            val paramStr: String = params.joinToString(separator = ",")
            "$eventName[$modifier$paramStr]"
        }
    }
}

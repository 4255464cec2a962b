package analytics.eventfilter

import kotlin.jvm.internal.Ref

/**
 * Represents a list of rules separated by semicolons
 * to check if an event passes through.
 *
 * @param excludeMode Whether the rules exclude whatever they match or include only them.
 */
class EventRuleList(private val excludeMode: Boolean) : ArrayList<EventRule>() {
    /**
     * Tells whether a specified event should be sent.
     *
     * @param eventName The event's name.
     *
     * @param params The event's parameters.
     *
     * @return Whether the event should be sent.
     */
    fun matchesEvent(eventName: String, params: HashMap<String, String>): Boolean {
        // The rules are checked in order; the first rule that gives a certain decision returns the result.

        for (filter in this) {
            val name = filter.eventName

            // check if event name matches at all
            var event: Boolean
            if (!name.regex) {
                event = eventName == name.pattern
            } else {
                if (name.compiled == null) {
                    name.compiled = Regex(name.pattern)
                }
                // Regex.matches requires the whole name to match, not just part of it. The
                // compiled regex is kept on the matcher and reused on later calls.
                event = name.compiled!!.matches(eventName)
            }

            // check params
            var matches: MatchOutcome = MatchOutcome.NO_MATCH

            if (event) {
                // A rule without parameter conditions matches fully on the name alone and decides
                // at once.
                matches = MatchOutcome.MATCH_ALL
                if (filter.params.isNotEmpty()) {
                    val andMatch = Ref.BooleanRef()
                    val orMatch = Ref.BooleanRef()

                    // set when checking stops before all param conditions were checked
                    var earlyOutcome: MatchOutcome? = null

                    // check every param condition
                    loop@ for (paramCondition in filter.params) {

                        // find param names that match this name condition and list them
                        val paramName = paramCondition.name
                        val paramKeys: Set<String> = params.keys
                        // A plain name matches one key exactly. A regex name may match several
                        // keys, and then each of their values is checked.
                        val matchedParamNames: List<String> = if (!paramName.regex) {
                            // listed condition
                            if (paramKeys.contains(paramName.pattern)) listOf(paramName.pattern)
                            else listOf()
                        } else {
                            // regular expression
                            paramKeys.filter {
                                if (paramName.compiled == null) {
                                    paramName.compiled = Regex(paramName.pattern)
                                }
                                paramName.compiled!!.matches(it)
                            }
                        }

                        if (matchedParamNames.isNotEmpty()) {

                            // check every value condition in case we don't need a simple existence
                            // and if all values match the filter

                            // we assume it matches all values and test if we should not accept even one
                            var matchAllAcceptable = true

                            for (paramNameStr in matchedParamNames) {
                                // A value equal to the text "null" counts as empty, the same as a
                                // missing one.
                                val paramVal = (params[paramNameStr] ?: "")
                                        .let { if (it == "null") "" else it }

                                // check if its value matches
                                val paramVal2 = paramCondition.valuePattern
                                if (paramVal2 == null) { // only a non-empty value is required (an empty one when negated)

                                    if ((paramVal == "") != paramCondition.negated) { // empty param, or a non-empty one when negated

                                        // In AND mode, a false result always stops the loop here;
                                        // in OR mode, checking goes on.
                                        if (EventRule.updateMatchState(andMatch, orMatch, filter, false)) {
                                            earlyOutcome = MatchOutcome.MATCH_WITH_PARAMS
                                            break@loop
                                        }

                                        matchAllAcceptable = false

                                    } else {
                                        EventRule.updateMatchState(andMatch, orMatch, filter, true)
                                    }

                                } else { // param value should exist and be checked

                                    val paramPred = paramVal2.regex
                                    val paramSubject = paramVal2.pattern
                                    val paramOk = if (!paramPred) {

                                        // listed condition
                                        paramVal == paramSubject

                                    } else {

                                        // regular expression
                                        if (paramVal2.compiled == null) {
                                            paramVal2.compiled = Regex(paramVal2.pattern)
                                        }

                                        paramVal2.compiled!!.matches(paramVal)
                                    }

                                    if (paramOk == paramCondition.negated) {
                                        // doesn't match the value, or matches it when negated

                                        if (EventRule.updateMatchState(andMatch, orMatch, filter, false)) {
                                            earlyOutcome = MatchOutcome.MATCH_WITH_PARAMS
                                            break@loop
                                        }

                                        // This is only reached in OR mode, because in AND mode a
                                        // failed value has already left the loop.
                                        matchAllAcceptable = false
                                    }

                                }
                            }

                            // A condition counts as passed only when every value of its matched
                            // parameters passed.
                            EventRule.updateMatchState(andMatch, orMatch, filter, matchAllAcceptable)

                        } else { // no param was found matching this, eg. "a[a]", while no 'a' exists
                            // A missing parameter ends an AND list with MATCH_NAME_ONLY, which
                            // '>>' passes on; a negated condition passes instead. A failed value
                            // gives MATCH_WITH_PARAMS instead, which '>>>' passes on.
                            if (EventRule.updateMatchState(andMatch, orMatch, filter, paramCondition.negated)) {
                                earlyOutcome = MatchOutcome.MATCH_NAME_ONLY
                                break
                            }
                        }
                    }

                    // OR mode never stops early, so its result always comes from here. For
                    // example, [^a,b] with only a non-empty b gives MATCH_ALL, while all
                    // conditions failing gives MATCH_WITH_PARAMS.
                    matches = earlyOutcome
                            ?: if (andMatch.element) MatchOutcome.MATCH_ALL else MatchOutcome.MATCH_WITH_PARAMS
                }
            }

            // In an include list, a full match sends the event and a partial match drops it; an
            // exclude list does the reverse. A name mismatch decides nothing.
            val exclusive = matches.exclusive
            val included = matches.included
            val decided = matches.decided

            // We check if the decision is certain; '>>' and '>>>' rules let later rules decide instead.

            if (decided && included && !exclusive && !filter.deep) return excludeMode

            if (decided && !included && !filter.nested) return excludeMode

            if (decided && included && exclusive) return !excludeMode
        }

        // When no rule decides, an exclude list sends the event and an include list drops it.
        return excludeMode
    }

    override fun toString(): String {
        return (if (excludeMode) "-" else "") + joinToString(separator = ";")
    }
}

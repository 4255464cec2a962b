/*
 * Checks a value item's rule groups against string parameters; rules not typed "regex" never fail
 * a group, and an empty group list yields false.
 */
package com.yandex.varioqub.config.impl

internal object ConditionMatcher {

    // Matches when every regex rule of at least one group matches its parameter.
    fun matches(
        condition: ValueItem,
        params: Map<String, String>,
    ): Boolean {
        groups@ for (rule in condition.groups.items) {
            val items = rule.items
            for (item in items) {
                val different = item.condition.type == "regex"
                    && !params[item.condition.key].matchesTo(item.condition.pattern)

                if (different) {
                    continue@groups
                }
            }
            return true
        }

        return false
    }

    /**
     * Missing parameters and uncompilable patterns count as no match; the whole value must match.
     */
    private fun String?.matchesTo(pattern: String): Boolean =
        this != null && runCatching { pattern.toRegex().matches(this) }.getOrDefault(false)

}

package analytics.eventfilter

/**
 * This parses the rules written in UI to rule classes intended for filtering.
 */
object RuleParser {
    // looked up before parsing a rule string
    @JvmField
    val cache = HashMap<String, EventRuleList>()

    // regex to extract filter name and parameters
    @JvmField
    val ruleRegex = Regex("(^~?[^\\[\\]]*?)(\\[([^\\[\\]]*)\\])?(>>>?)?$")

    // regex to extract the param name and its expected value
    @JvmField
    val paramRegex = Regex("^-?(~?[^:]*)(\\s*:\\s*(~?.*))?")

    /**
     * Parses a list of rules that determine whether an event should be sent.
     * It can have spaces so they are ignored. When it starts with a minus, the list is in exclude mode.
     *
     * In all cases where characters have special meaning in the rules, eg. comma in params,
     * you can escape them with a backslash \ to make them match them instead of performing
     * their functionality. In that case another backslash could be needed to inform the
     * compiler not to ignore the next character.
     */
    @JvmStatic
    fun parseRules(rawRules: String): EventRuleList {
        // The key is the raw untrimmed string. A hit returns the same list instance, so regexes it
        // already compiled are reused.
        val cached = cache[rawRules]
        if (cached != null) {
            return cached
        }

        var rules: String = rawRules.trim()

        var excludeMode = false
        if (rawRules.trim().startsWith("-")) {
            excludeMode = true
            // Only the first '-' is removed; any spaces after it go when each rule is trimmed.
            rules =rules.substring(1)
        }

        val list = EventRuleList(excludeMode)

        // replace escaped separators with placeholders so we don't confuse our parser with them
        // we will unescape them inside each one's code
        rules = rules
                .replace("\\,", "%35%")
                .replace("\\;", "%36%")
                .replace("\\[", "%37%")
                .replace("\\]", "%38%")

        // Escaped semicolons are placeholders by now, so this split only sees real separators.
        // Input already containing text such as %35% is unescaped the same way.
        for (flagStr in rules.split(";")) {
            // Blank pieces, such as one after a trailing ';', are skipped.
            if (flagStr.isBlank()) continue

            // extract filter name and parameters
            val flagStr2 = flagStr.trim()

            // A piece that doesn't fit the pattern, for example one with nested brackets, is
            // dropped.
            val m = ruleRegex.find(flagStr2) ?: continue

            val name = m.groupValues[1]
            var paramStr = m.groupValues[3]

            val isOrMode = paramStr.startsWith("^")
            if (isOrMode) {
                paramStr = paramStr.substring(1)
            }
            val params = ParamConditionList(isOrMode)

            // split parameter conditions by comma and traverse each one
            for (param in paramStr.split(",")) {

                // extract the param's name and expected value from the given string
                val p = paramRegex.find(param) ?: continue

                val paramName = p.groupValues[1]
                val paramValue = p.groupValues[3]

                // A rule without brackets yields one empty piece here, so its params stay empty. A
                // bare '~' is skipped as well.
                if (paramName == "" || paramName == "~") continue

                // add new parameter condition to the rule's list
                params.add(ParamCondition(p.groupValues[0].startsWith("-"),
                        parseName(paramName),
                        if (paramValue.isEmpty()) null else parseName(paramValue)))
            }

            // add new filter to returned list
            val nested = m.groupValues[0].endsWith(">>") // ends with '>>'
            // Text ending in '>>>' also ends in '>>', so every deep rule is also nested.
            val deep =
                m.groupValues[0].endsWith(">>>") // ends with '>>>'
            list.add(EventRule(parseName(name), params, nested, deep))
        }

        return list
    }

    /**
     * Parses a name for easier use in code like matching strings.
     * Regular expressions are compiled lazily when they are first needed.
     */
    @JvmStatic
    fun parseName(name1: String): NameMatcher {
        // '~' must be the very first character because it is checked before trimming, so " ~x"
        // becomes the literal name "~x".
        if (name1.startsWith("~")) {
            val name = name1.substring(1)
            val newName = unescape(name.trim())

            return NameMatcher(true, newName)
        } else {
            val name = unescape(name1.trim())
            return NameMatcher(false, name)
        }
    }

    // unescape the 4 special characters, so they will match them instead of performing
    // their functionality, such as commas in params
    @JvmStatic
    fun unescape(str: String): String {
        return str.replace("%35%", ",").replace("%36%", ";").replace("%37%", "[").replace("%38%", "]")
    }
}

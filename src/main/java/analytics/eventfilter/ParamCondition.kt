package analytics.eventfilter

/**
 * Represents a parameter condition from square brackets: [a:b], [-x], [^y:z]...
 * It checks if an event has a parameter {@link #name} and when a {@link #valuePattern}
 * is defined, also if it has the right value.
 *
 * @param negated Whether the condition was written with a leading '-'.
 */
class ParamCondition(val negated: Boolean, val name: NameMatcher, val valuePattern: NameMatcher?) {
    /**
     * Writes the condition in rule syntax: a leading '-' when negated, and ':value' only when a
     * value pattern exists.
     */
    override fun toString(): String {
        return (if (negated) "-" else "") + name + (if (valuePattern != null) ":$valuePattern" else "")
    }
}

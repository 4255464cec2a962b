package analytics.eventfilter

/**
 * Represents a list of parameter conditions from square brackets: [a,b,c]
 *
 * @param orMode Whether is has to match at least one condition.
 */
class ParamConditionList(private val orMode: Boolean) : ArrayList<ParamCondition>() {
    /**
     * In OR mode one passing condition is enough; otherwise every condition must pass.
     */
    val isOrMode: Boolean
        get() = orMode
}

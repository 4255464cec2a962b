package random

/** The message of the error thrown for an empty range [from, until). */
internal fun rangeErrorMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."

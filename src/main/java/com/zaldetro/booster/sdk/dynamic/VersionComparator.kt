/*
 * Compares version strings numerically, returning negative, zero or positive like compareTo.
 * Suffixes after '-' or '+' are ignored.
 */
package com.zaldetro.booster.sdk.dynamic

fun compareOverrideVersion(left: String, right: String): Int {
    val currentParts = left.numericVersionParts()
    val requestedParts = right.numericVersionParts()
    // The shorter list counts as zeros, so "1.2" equals "1.2.0" and "1.10" is greater than "1.9".
    val size = maxOf(currentParts.size, requestedParts.size)
    for (index in 0 until size) {
        val currentPart = currentParts.getOrElse(index) { 0L }
        val requestedPart = requestedParts.getOrElse(index) { 0L }
        if (currentPart != requestedPart) {
            return currentPart.compareTo(requestedPart)
        }
    }
    return 0
}

private fun String.numericVersionParts(): List<Long> {
    return trim()
        .substringBefore('-')
        .substringBefore('+')
        .split('.')
        .map { part ->
            val digits = part.takeWhile { it.isDigit() }
            // "3rc1" gives 3; a part with no leading digits, or digits overflowing Long, gives 0.
            digits.toLongOrNull() ?: 0L
        }
}

/*
 * Formats a pair as first=second through string templates, so a null element prints as null.
 */
package app.clean

class PairFormatter<T, T1> : (Pair<Any?, Any?>) -> CharSequence {
    override fun invoke(p1: Pair<Any?, Any?>): CharSequence {
        return "${p1.first}=${p1.second}"
    }
}

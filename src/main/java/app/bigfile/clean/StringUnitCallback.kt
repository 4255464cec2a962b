/*
 * Implements a (String) -> Unit function that ignores its argument and does nothing.
 */
package app.bigfile.clean

class StringUnitCallback : (String) -> Unit {

    override fun invoke(p1: String) {
        // No-op callback
    }
}

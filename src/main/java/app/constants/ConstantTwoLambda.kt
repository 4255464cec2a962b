/*
 * Supplies the constant 2 as a no-argument function object returning Int.
 */
package app.constants

object ConstantTwoLambda : (() -> Int) {
    override fun invoke() = 2
}

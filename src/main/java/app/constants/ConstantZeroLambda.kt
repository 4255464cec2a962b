/*
 * Supplies the constant 0 as a no-argument function object returning Int.
 */
package app.constants

object ConstantZeroLambda : (() -> Int) {
    override fun invoke() = 0
}

/*
 * Supplies the constant 1 as a no-argument function object returning Int.
 */
package app.constants

object ConstantOneLambda : (() -> Int) {
    override fun invoke() = 1
}

/*
 * Holds one mutable integer, starting at zero, exposed as a static field.
 */
package app.flags

object GlobalCounter {
    @JvmField
    var count = 0
}

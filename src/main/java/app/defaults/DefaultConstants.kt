/*
 * Holds a shared default index of zero.
 */
package app.defaults

object DefaultConstants {
    const val DEFAULT_INDEX = 0
}

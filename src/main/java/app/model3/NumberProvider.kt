/*
 * Anything exposing a single integer through its number property.
 */
package app.model3

interface NumberProvider {
    val number: Int
}

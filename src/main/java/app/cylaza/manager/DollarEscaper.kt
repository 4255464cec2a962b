/*
 * Turns a value, null included, into a string with every '$' escaped as '\$'.
 */
package app.cylaza.manager

internal object DollarEscaper : (Any?) -> String {
    override fun invoke(value: Any?) = value.toString().replace("$", "\\$")
  }

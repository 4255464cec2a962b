/*
 * Three visibility states with int codes; VALUES caches the values() array once.
 */
package app.visibility

enum class VisibilityState(val value: Int) {

  UNKNOWN(-1),

  VISIBLE(1),

  INVISIBLE(2);

  companion object {
    val VALUES = values()
  }

}

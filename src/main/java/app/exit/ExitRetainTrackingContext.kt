/*
 * Immutable holder for three tracking values, with data-class equality and copy.
 */
package app.exit

data class ExitRetainTrackingContext(
    val dalvaTiaType: Int,
    val visitPage: Int,
    val packageName: String?,
)

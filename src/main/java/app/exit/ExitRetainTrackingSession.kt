/*
 * Immutable holder pairing an anchor View with two parameter maps.
 */
package app.exit

import android.view.View

data class ExitRetainTrackingSession(
    val pageAnchor: View,
    val popParams: Map<String, Any?>,
    val baseParams: Map<String, Any?>,
)

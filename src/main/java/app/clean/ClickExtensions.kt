package app.clean

import android.view.View

/**
 * Sets a click listener that hands the clicked view to action with the receiver's own type.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.onClick(action: (T) -> Unit) {
    setOnClickListener { action(it as T) }
}

/*
 * Sends a view's clicks to the mutable callback through DispatchClickListener kind 0.
 */
package app.community.ui

import android.view.View

class ClickBinder {
    var callback: (() -> Unit)? = null

    fun bind(view: View) {
        view.setOnClickListener(DispatchClickListener(this, 0))
    }
}

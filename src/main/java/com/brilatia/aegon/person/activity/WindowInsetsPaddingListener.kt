/*
 * Pads the user home content container to clear the system insets, then lets the receiving view
 * apply the insets itself.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import android.view.WindowInsets
import com.google.android.gms.internal.measurement.PixelSizeUtils

class WindowInsetsPaddingListener(private val activity: UserHomeActivity) : View.OnApplyWindowInsetsListener {

    // Pads the content below the status bar plus a fixed 40 offset
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val contentPanel = activity.paddedContainer
        // Left padding is kept, while right and bottom are replaced by the raw inset sizes.
        contentPanel.setPadding(
            contentPanel.paddingLeft,
            PixelSizeUtils.b(40, activity) + insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.systemWindowInsetBottom
        )
        view.onApplyWindowInsets(insets)
        return insets
    }
}

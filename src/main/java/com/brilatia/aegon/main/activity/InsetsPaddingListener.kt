/*
 * Applies system-bar insets to AppManagerActivity's content. The recycler views of
 * AppUpdatesFragment and DownloadManagementFragment get the bottom inset as bottom padding, with
 * 64 dp more for the first. The given view is sized to the bottom inset and pinned to the bottom
 * of its FrameLayout. The insets are returned unconsumed.
 */
package com.brilatia.aegon.main.activity

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.brilatia.aegon.pages.AppUpdatesFragment
import com.brilatia.aegon.pages.DownloadManagementFragment
import app.clean.DensityUtils

class InsetsPaddingListener(val activity: AppManagerActivity, val view: View) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val viewHeight = DensityUtils.dpToPx(
            activity.context,
            64
        )

        activity.fragments.forEach {
            var recyclerView: View? = null
            // Other fragment types leave recyclerView null, so their views are not touched.
            var padding = 0
            when (it) {
                is AppUpdatesFragment -> {
                    // Example: a 48 px navigation bar at density 2.0 gives 48 + 128 = 176 px.
                    padding = windowInsets.bottom + viewHeight
                    recyclerView = it.recyclerView
                }

                is DownloadManagementFragment -> {
                    padding = windowInsets.bottom
                    recyclerView = it.recyclerView
                }
            }
            recyclerView?.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                padding
            )
        }
        // The existing params are cast in place; a parent other than FrameLayout would throw
        // ClassCastException.
        this.view.layoutParams.apply {
            this as FrameLayout.LayoutParams
            height = windowInsets.bottom
            gravity = Gravity.BOTTOM
        }
        return insets
    }
}

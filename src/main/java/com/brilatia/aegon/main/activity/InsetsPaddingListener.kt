package com.brilatia.aegon.main.activity

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.c2_2
import androidx.core.view.g0_2
import com.brilatia.aegon.pages.AppUpdatesFragment
import com.brilatia.aegon.pages.DownloadManagementFragment
import app.clean.DensityUtils

/**
 * Example: at density 2, 64 dp is 128 px, so AppUpdatesFragment lists get bottom padding d + 128.
 * DownloadManagementFragment lists get d, and other fragments are left alone.
 */
class InsetsPaddingListener(val activity: AppManagerActivity, val view: View) :
    g0_2 {
    override fun c(view: View?, insets: c2_2): c2_2 {
        val windowInsets = insets.a.f(7)
        val viewHeight = DensityUtils.dpToPx(
            activity.getContext(),
            64
        )

        activity.getFragments().forEach {
            var recyclerView: View? = null
            var padding = 0
            when (it) {
                is AppUpdatesFragment -> {
                    padding = windowInsets.d + viewHeight
                    recyclerView = it.recyclerView
                }

                is DownloadManagementFragment -> {
                    padding = windowInsets.d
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
        // The cast requires this view's layout params to be FrameLayout.LayoutParams. Its height
        // is set to d and it is pinned to the bottom.
        this.view.layoutParams.apply {
            this as FrameLayout.LayoutParams
            height = windowInsets.d
            gravity = Gravity.BOTTOM
        }
        // The insets are returned unchanged.
        return insets
    }
}

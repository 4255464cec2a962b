package com.brilatia.aegon.pages

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Plain stand-in for the floating ad banner of the app-management pages (update and download
 * lists): no ad service is wired in, so no banner loads for the placement and its root stays hidden.
 */
object AppManageFloatBanner {

    @JvmStatic
    fun show(activity: Activity?, root: ViewGroup?, placement: String) {
        root?.visibility = View.GONE
    }
}

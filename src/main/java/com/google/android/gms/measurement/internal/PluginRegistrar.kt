package com.google.android.gms.measurement.internal

import android.app.Activity
import android.view.ViewGroup

/**
 * Where a page offers a slot to a named plugin (the app detail page's SDK banner): the slot is
 * tagged with the plugin's name, so that the plugin finds it with findViewWithTag(name) in the
 * activity's window. A finishing activity offers no slot.
 */
object PluginRegistrar {

    @JvmStatic
    fun attach(activity: Activity, container: ViewGroup, name: String) {
        if (activity.isFinishing) {
            return
        }
        container.tag = name
    }
}

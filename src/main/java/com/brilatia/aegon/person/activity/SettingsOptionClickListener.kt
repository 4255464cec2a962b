/*
 * When tapped, passes the option at the position captured at construction to the adapter's
 * optionSelectListener; if no listener is set, only the tracking calls run.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import tracking.ClickTracker

class SettingsOptionClickListener(
    private val adapter: SettingsOptionListActivity.SettingsOptionListAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeClick(view)
        adapter.optionSelectListener?.onOptionSelected(adapter.options[position] as SettingsListOption)
        tracker.afterClick(view)
    }
}

/*
 * Runs the wrapped SettingsOptionClickListener and then checks the row's radio button, all between
 * ClickTracker's beforeClick and afterClick.
 */
package com.brilatia.aegon.person.activity

import android.view.View
import tracking.ClickTracker

class CheckedOptionClickListener(
    listener: SettingsOptionClickListener,
    private val optionHolder: SettingsOptionListActivity.SettingsOptionViewHolder
) : View.OnClickListener {
    private val listener: View.OnClickListener = listener

    override fun onClick(view: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.beforeClick(view)
        listener.onClick(view)
        // The radio button is checked only after the delegated listener returns without throwing.
        optionHolder.getRadioButton().isChecked = true
        tracker.afterClick(view)
    }
}

/*
 * Handles taps on the duplicate screen's select-all button: it flips the view model's all-checked
 * state, refreshes every row, and relabels the button to match the new state.
 */
package com.brilatia.clean.activity

import android.widget.TextView
import com.zendedex.community.R

internal class SelectAllToggleListener(
    private val activity: DuplicateDetailActivity
) : Function1<TextView, Unit> {

    override fun invoke(view: TextView) {
        if (activity.viewModel.isAllChecked()) {
            activity.viewModel.setAllChecked(false)
            // Refreshes rows from 0 up to the file list size; a null list gives a count of 0, so
            // no rows are redrawn.
            activity.viewModel.adapter.notifyItemRangeChanged(
                0,
                activity.viewModel.fileList.value?.size ?: 0
            )
        } else {
            activity.viewModel.setAllChecked(true)
            activity.viewModel.adapter.notifyItemRangeChanged(
                0,
                activity.viewModel.fileList.value?.size ?: 0
            )
        }
        activity.emptyView.text =
            if (activity.viewModel.isAllChecked()) activity.getString(R.string.unselect_all) else activity.getString(R.string.auto_select)
    }
}

/*
 * Keeps the bottom bar of VideoImageCleanFileListActivity in step with the selected size. A size
 * of exactly zero dims the delete button's frame to 0.3 alpha, the delete label shows the
 * formatted size, and the action button reads unselect all when every group is selected and select
 * all otherwise.
 */
package com.brilatia.clean.activity

import android.widget.TextView
import app.clean.DensityUtils
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.zendedex.community.R
import garbage2.GarbageSizeUtils

class DeleteSizeObserver(private val activity: VideoImageCleanFileListActivity) :
    Function1<Long?, Unit> {
    override fun invoke(size: Long?) {
        val bool = size != null && size == 0L

        (activity.roundFrameLayout as RoundFrameLayout).alpha = if (bool) 0.3f else 1.0f
        val deleteButton = activity.getDeleteButton()
        val sizeUnit = activity
        // A null size throws here through the !!.
        val formatSizeWithUnit = GarbageSizeUtils.formatSizeWithUnit(
            size!!.toLong()
        )
        deleteButton.text = String.format(
            DensityUtils.getFormatString(
                R.string.delete_select_garbage,
                sizeUnit
            ),
            formatSizeWithUnit
        )
        (activity.actionButton as TextView).text =
            if (activity.adapter.hasAllGroupsSelected()) activity.getString(R.string.unselect_all) else activity.getString(
                R.string.select_all
            )
    }
}

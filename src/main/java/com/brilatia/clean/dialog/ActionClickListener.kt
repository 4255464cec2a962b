/*
 * Routes a click to one of three behaviours chosen by `action`, and casts `owner` and `payload` to
 * the types that branch expects. If the caller passes mismatched types, the cast throws
 * ClassCastException. Action 0 dismisses an unlock dialog, logs a click event and calls the
 * callback with true. Action 1 toggles a file group's selection and redraws the group's list. Any
 * other value forwards the click to the tag adapter's item listener. Each branch sits between
 * trackClickStart and trackClickEnd.
 */
package com.brilatia.clean.dialog

import android.view.View
import app.clean2.CleanGroupViewHolder
import app.clean2.FileGroup
import tracking.ClickTracker
import com.brilatia.aegon.statistics.datong.DatongTracker
import app.card.adapter.TagListAdapter2

class ActionClickListener(
    val action: Int,
    val owner: Any,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ClickTracker.instance.trackClickStart(v)
                // The dialog is dismissed before the callback runs, so whatever the callback opens
                // next appears with the dialog already gone.
                val unlockDialog = owner as CleanFunctionUnlockDialog
                unlockDialog.dismiss()
                // This reuses the dialog's watch-ad map, so the click event carries the same page
                // and element keys as the impression logged in show().
                DatongTracker.trackEvent(
                    "dt_clck",
                    unlockDialog.watchAdImpressionParams
                )
                (payload as (Boolean) -> Unit).invoke(true)
                ClickTracker.instance.trackClickEnd(v)
            }
            1 -> {
                ClickTracker.instance.trackClickStart(v)
                val fileGroup = owner as FileGroup
                // This acts as a toggle: if every item is already selected it calls
                // notifyFirstSelected, otherwise it selects all.
                if (fileGroup.isAllSelected()) {
                    fileGroup.notifyFirstSelected()
                } else {
                    fileGroup.selectAll()
                }
                (payload as CleanGroupViewHolder).recyclerView.adapter?.notifyDataSetChanged()
                ClickTracker.instance.trackClickEnd(v)
            }
            else -> {
                ClickTracker.instance.trackClickStart(v)
                val adapter = owner as TagListAdapter2
                // With no item listener set, the click is only tracked and no item is looked up.
                adapter.itemClickListener?.let { listener ->
                    val holder = payload as TagListAdapter2.TagViewHolder
                    // `v!!` throws if the click arrives with a null view. The item is read from
                    // `data` at the holder's current adapter position.
                    listener.invoke(v!!, adapter.data[holder.bindingAdapterPosition], holder.bindingAdapterPosition)
                }
                ClickTracker.instance.trackClickEnd(v)
            }
        }
    }
}

/*
 * Handles a tap on a clean entrance row. An Unknown function opens the clean main screen with
 * empty params, and any other function goes to CleanFunctionLimiter.tryLaunchFunction with a null
 * third argument. Both cases sit between ClickTracker's start and end calls for the clicked view.
 */
package com.brilatia.aegon.main.mainfragment.my.clean

import android.view.View
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.clean.CleanFunctionLimiter
import tracking.ClickTracker

class CleanEntranceClickListener(
    private val item: CleanEntryItem,
    private val holder: CleanAdapter.CleanExtraViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onClickStart(v)
        if (item.function == CleanFunctionLimiter.CleanFunction.Unknown) {
            AppNavigator.openCleanMain(holder.itemView.context, mapOf())
        } else {
            CleanFunctionLimiter.tryLaunchFunction(
                holder.itemView.context,
                item.function,
                null
            )
        }
        tracker.onClickEnd(v)
    }
}

/*
 * Launches a function row's CleanFunction through CleanFunctionLimiter, between ClickTracker's
 * before-click and after-click callbacks.
 */
package app.clean.garbage

import android.view.View
import com.brilatia.clean.CleanFunctionLimiter
import tracking.ClickTracker

class FunctionItemClickListener(
    private val holder: CleanMoreAdapter.FunctionViewHolder,
    private val item: CleanMoreAdapter.CleanMoreItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.instance.onViewClickedBefore(v)
        // The cast throws unless the item is a FunctionItem, which is what FunctionViewHolder
        // passes in.
        val item = item as CleanMoreAdapter.FunctionItem
        CleanFunctionLimiter.tryLaunchFunction(holder.itemView.context, item.function, null)
        ClickTracker.instance.onViewClicked(v)
    }
}

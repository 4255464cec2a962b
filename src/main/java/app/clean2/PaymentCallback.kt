/*
 * A click listener shared by two kinds of rows and chosen by type: 0 opens the property view for a
 * file row's path, and any other value queries results for a confirm-order dialog's order.
 */
package app.clean2

import android.app.Activity
import android.view.View
import app.filetools.FileUtils2
import app.wallet.order.ConfirmOrderDialog
import com.brilatia.aegon.wallet.activity.WalletActivity
import file2.FileEntry
import tracking.ClickTracker

class PaymentCallback(
    val type: Int,
    private val viewHolder: Any,
    private val fileEntry: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Each branch casts its untyped arguments, so a listener built with a mismatched type and
        // argument pair throws ClassCastException on click. Both branches wrap their work in the
        // tracker's before and after calls.
        when (type) {
            0 -> {
                val tracker = ClickTracker.instance
                tracker.beforeClick(view)
                (viewHolder as CleanFileViewHolder).itemView.context?.let { context ->
                    if (context is Activity) {
                        // Reached only when the row's context is an Activity; otherwise the click
                        // is just tracked.
                        FileUtils2.showFileProperties(context, (fileEntry as FileEntry).path)
                    }
                }
                tracker.afterClick(view)
            }

            else -> {
                // A null orderEntity on the dialog skips the query.
                val tracker = ClickTracker.instance
                tracker.beforeClick(view)
                (viewHolder as ConfirmOrderDialog).orderEntity?.let { orderEntity ->
                    ((fileEntry as WalletActivity)).viewModel.queryOrderResults(orderEntity, false)
                }
                tracker.afterClick(view)
            }
        }
    }

}

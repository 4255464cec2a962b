/*
 * Click handler for the sort views. Both branches wrap their work in ClickTracker's
 * beforeViewClick and onViewClicked calls, so every click is tracked whether or not the action
 * succeeds.
 */
package sortmethod

import android.content.Context
import android.content.ContextWrapper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.utils.AppLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import tracking.ClickTracker

/**
 * MORE_CLICK opens the choose dialog and needs targetCard to be a SortMethodCard. Any other type
 * dismisses targetCard, which must then be a BottomSheetDialog.
 */
class SortMethodClickListener(
    val targetCard: KeyEvent.Callback,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            MORE_CLICK -> {
                ClickTracker.Holder.instance.beforeViewClick(v)
                val context = (targetCard as SortMethodCard).context
                // Only one ContextWrapper layer is unwrapped. The dialog opens only when that
                // yields a FragmentActivity; otherwise the click is just tracked.
                val activity: Context = if (context is ContextWrapper) {
                    context.baseContext
                } else {
                    context
                }
                if (activity is FragmentActivity) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val sortData = SortMethodStore.sortDataList
                    // The store is filled by SortMethodCard.bindData. Until then the dialog is not
                    // shown and an error is logged.
                    if (sortData.isEmpty()) {
                        AppLogger.e(
                            "SortMethodChooseBottomDialogLog",
                            "Sort data is null."
                        )
                    } else {
                        SortMethodDialog().show(supportFragmentManager)
                    }
                }
                ClickTracker.Holder.instance.onViewClicked(v)
            }

            else -> {
                ClickTracker.Holder.instance.beforeViewClick(v)
                val card = targetCard as BottomSheetDialog
                card.dismiss()
                ClickTracker.Holder.instance.onViewClicked(v)
            }
        }
    }

    companion object {
        const val MORE_CLICK = 0
    }
}

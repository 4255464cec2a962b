package com.brilatia.aegon.cms.activity

import android.text.TextUtils
import android.view.View
import app.card2.LazyViewProvider
import tracking.ClickTracker
import com.brilatia.aegon.wallet.viewmode.paymentCoroutine
import com.brilatia.aegon.wallet.viewmode.PaymentErrorHandler
import com.brilatia.aegon.wallet.viewmode.RechargeSuccessHandler
import kotlin.jvm.internal.Ref
import app.recharge.model.SavingsItemEntity
import wallet.ui.WalletActivityHolder

/**
 * Click listener shared by several screens; [action] selects the handler that runs for [target].
 * Every handler is wrapped in click tracking.
 */
class ActionClickListener2(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : View.OnClickListener {
    /**
     * The pre-register debug, apk-install dialog and status-layout kinds that R8 had merged in had
     * no caller and are dropped. Each branch casts target to the type its action expects. A mismatched pair throws
     * ClassCastException. Every branch brackets its work with trackStart/trackEnd on the same
     * view.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val tracker = ClickTracker.Holder.instance
                (target as CommentSecondActivity).let {
                    tracker.trackStart(v)
                    it.loadComments(true)
                    tracker.trackEnd(v)
                }
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as WalletActivityHolder).let { holder ->
                    val adapter = holder.adapter
                    // Pairs the item at the current index (last) with the selected one (toSelect);
                    // either may be null.
                    val item = Pair(
                        adapter.getItem(adapter.selectedPosition),
                        adapter.getItem(adapter.selectedPriceIndex)
                    )
                    val viewModel = holder.viewModel
                    val last = item.first as SavingsItemEntity?
                    val toSelect = item.second as SavingsItemEntity?
                    val pending = viewModel.pendingRequest
                    // Only one request at a time, and only when a target item is selected
                    if ((pending == null || pending.isCompleted) && toSelect != null) {
                        // Held in a Ref so the continuation receives this holder. It stays null
                        // unless last has item type 11 and a non-empty extraLabel.
                        val lineIndex = Ref.ObjectRef<String>()
                        if (last != null && last.itemType == 11) {
                            val extra = last.extraLabel
                            lineIndex.element = if (TextUtils.isEmpty(extra)) null else extra
                            // A label of "0" ends the click here; tracking is closed before the
                            // early return so no start is left open.
                            if (TextUtils.equals("0", lineIndex.element)) {
                                tracker.trackEnd(v)
                                return
                            }
                        }
                        // Storing the job makes later clicks skip the request until this one
                        // completes.
                        viewModel.pendingRequest = viewModel.launchIO(
                            { paymentCoroutine(viewModel, last, toSelect, lineIndex) },
                            RechargeSuccessHandler(viewModel),
                            PaymentErrorHandler(viewModel),
                            { LazyViewProvider(viewModel, 4).invoke() }
                        )
                    }
                }
                tracker.trackEnd(v)
            }
        }
    }
}

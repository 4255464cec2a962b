package com.brilatia.aegon.cms.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.globals.AppContextHolder
import app.booster.task.AppUtils
import app.card2.LazyViewProvider
import tracking.ClickTracker
import com.brilatia.aegon.person.activity.PreRegisterDebugActivity
import com.brilatia.aegon.signstuff.apk.ApkInstallDialog
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.wallet.viewmode.BindPasswordContinuation
import com.brilatia.aegon.wallet.viewmode.PaymentErrorHandler
import com.brilatia.aegon.wallet.viewmode.RechargeSuccessHandler
import kotlin.jvm.internal.Ref
import app.widget.state.StatusFrameLayout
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
     * Each branch casts target to the type its action expects. A mismatched pair throws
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
            1 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as PreRegisterDebugActivity).let { activity ->
                    val packageName = (activity.packageInputLazy.value as EditText).text?.toString() ?: ""
                    if (packageName.isEmpty()) {
                        ToastUtils.showToast(activity, "请输入包名")
                    } else {
                        ToastUtils.showToast(activity, "该包不在自动下载白名单内")
                    }
                }
                tracker.trackEnd(v)
            }
            2 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                val context = AppContextHolder.context
                (target as ApkInstallDialog).let { dialog ->
                    AppUtils.launchApp(context, dialog.apkDescription.getPackageName())
                    // The app is launched with the application context first, then the dialog is
                    // dismissed.
                    dialog.dismissDialog()
                }
                tracker.trackEnd(v)
            }
            3 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.trackStart(v)
                (target as StatusFrameLayout).let { layout ->
                    when (layout.state) {
                        0 -> layout.noDataClickListener?.onClick(v)
                        1 -> {
                            layout.operationDataListener?.onOperation()
                            layout.errorClickListener?.onClick(v)
                        }
                        2 -> layout.loginClickListener?.onClick(v)
                    }
                }
                tracker.trackEnd(v)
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
                        val lineIndex = Ref.ObjectRef<String?>()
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
                            BindPasswordContinuation(viewModel, last, toSelect, lineIndex, null),
                            RechargeSuccessHandler(viewModel),
                            PaymentErrorHandler(viewModel),
                            LazyViewProvider(viewModel, 4)
                        )
                    }
                }
                tracker.trackEnd(v)
            }
        }
    }
}

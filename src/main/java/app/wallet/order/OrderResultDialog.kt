/*
 * Shows the outcome of a top-up order in one of four states, chosen from the order's status and
 * the recharge return code. bindOrder sets the flag animation, title, hint, button labels and
 * group visibility for the chosen state. It then fills in the order id and amounts and calls
 * showOrder, which shows the cached dialog and runs onDialogShown for analytics. Because the base
 * class reuses one dialog and view, each bind overwrites the texts left by the previous one.
 * Button and copy-icon actions are supplied by the caller through the three setters.
 */
package app.wallet.order

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.recharge.model.SavingsOrderEntity
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R

class OrderResultDialog(context: Context) : BaseOrderDialog<SavingsOrderEntity>(context) {
    private val mFlagIv by lazy { findViewById<BearIpAnimationView>(R.id.bear_flag) }
    private val mTitleTv by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mInstructionTv by lazy { findViewById<TextView>(R.id.tv_instruction) }
    private val mCopyVi by lazy { findViewById<View>(R.id.iv_copy) }
    private val mOrderIdTv by lazy { findViewById<TextView>(R.id.tv_order_id) }
    private val mAmountReceived by lazy { findViewById<TextView>(R.id.tv_amount_received) }
    private val mAmountReceivedEnd by lazy { findViewById<TextView>(R.id.tv_amount_received_end) }
    private val mTopFunBut by lazy { findViewById<TextView>(R.id.but_go_to_mall) }
    private val mContinueBut by lazy { findViewById<TextView>(R.id.but_continue) }
    private val mOrderGroup by lazy { findViewById<View>(R.id.order_group) }
    private val mActualPaymentGroup by lazy { findViewById<View>(R.id.amount_actual_payment_group) }

    override val layoutId: Int
        get() = R.layout.dialog_wallet_order_result
    override val closeIconId: Int
        get() = R.id.icon_close
    override val presetBg: Int
        get() = R.drawable.bg_wallet_order_white

    /**
     * pop_content takes the order's value for the "orderId" key, or an empty string when no order
     * is bound. The go, continue and close buttons are then tagged as separate report elements.
     */
    override fun onDialogShown() {
        val amountByType = orderEntity?.getAmountByType("orderId") ?: ""
        DatongTracker.report(
            this,
            "pop",
            mutableMapOf(
                "report_element" to "pop",
                "pop_id" to System.currentTimeMillis().toString(),
                "pop_type" to "topup_finish_pop",
                "pop_first_type" to "1",
                "pop_content" to amountByType
            ),
            false
        )
        DatongTracker.report(
            mTopFunBut,
            "go_button",
            mutableMapOf(
                "report_element" to "go_button",
            ),
            false
        )
        DatongTracker.report(
            mContinueBut,
            "continue_button",
            mutableMapOf(
                "report_element" to "continue_button",
            ),
            false
        )
        DatongTracker.report(
            mCloseIcon,
            "close_button",
            mutableMapOf(
                "report_element" to "close_button",
            ),
            false
        )
    }

    /**
     * A null order skips all view updates but still shows the dialog and clears orderEntity, so
     * the content from the previous bind stays on screen.
     */
    fun bindOrder(orderEntity: SavingsOrderEntity?) {
        orderEntity?.apply {
            // 异常处理 retcode 9001-账户异常 9002-达到限额
            if (getOrderInfo()?.status == 4) {
                // 订单已完成
                mFlagIv.updateState(1001, -20)
                // Completed status (4) is checked first, so a completed order shows as completed
                // whatever its retcode. It is the only state that shows both the order group and
                // the actual-payment group.
                mTitleTv.setText(R.string.order_completed)
                mInstructionTv.setText(R.string.order_completed_hint)
                mTopFunBut.setText(R.string.go_to_mall)
                mContinueBut.setText(R.string.continue_top_up)
                mOrderGroup.isVisible = true
                mActualPaymentGroup.isVisible = true
                mFlagIv.isVisible = true
            } else if (recharge?.retcode == 9001) {
                // 账户异常
                mFlagIv.updateState(1002, -20)
                // Account exception (9001) and limit reached (9002) both hide the order group and
                // offer contact-support and got-it buttons; only 9002 also hides the flag
                // animation.
                mTitleTv.setText(R.string.account_exception_title)
                mInstructionTv.setText(R.string.account_exception_hint)
                mTopFunBut.setText(R.string.contact_support_but)
                mContinueBut.setText(R.string.got_it_but)
                mOrderGroup.isVisible = false
                mFlagIv.isVisible = true
            } else if (recharge?.retcode == 9002) {
                // 达到限额
                mFlagIv.updateState(1002, -20)
                mTitleTv.setText(R.string.recharge_limit_title)
                mInstructionTv.setText(R.string.recharge_limit_hint)
                mTopFunBut.setText(R.string.contact_support_but)
                mContinueBut.setText(R.string.got_it_but)
                mOrderGroup.isVisible = false
                mFlagIv.isVisible = false
            } else {
                // 其他异常
                mFlagIv.updateState(1002, -20)
                // Any other outcome, including a null recharge, keeps the order group but hides
                // the actual-payment group, and labels the second button confirm instead of
                // got-it.
                mTitleTv.setText(R.string.order_exception)
                mInstructionTv.setText(R.string.order_exception_hint)
                mTopFunBut.setText(R.string.contact_support_but)
                mContinueBut.setText(R.string.confirm)
                mOrderGroup.isVisible = true
                mActualPaymentGroup.isVisible = false
                mFlagIv.isVisible = true
            }

            // Filled in every state, including the two that hide the order group.
            mOrderIdTv.text = getOrderId()
            mAmountReceived.text = getWalletAmountText()
            mAmountReceivedEnd.text = getUserAmountText()
        }

        showOrder(orderEntity)
    }

    fun setContinueClickListener(listener: OnClickListener) {
        mContinueBut.setOnClickListener(listener)
    }

    fun setTopFunClickListener(listener: OnClickListener) {
        mTopFunBut.setOnClickListener(listener)
    }

    fun setOnCopyViClickListener(listener: OnClickListener) {
        mCopyVi.setOnClickListener(listener)
    }
}

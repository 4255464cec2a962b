/*
 * Shows a top-up confirmation. bindOrder copies an order's id, amounts and fee into the layout's
 * text views, then opens the dialog through showOrder, which triggers onDialogShown to send
 * analytics. The proceed and payment-result buttons have no behavior of their own: callers attach
 * it through the two setters, while closing comes from the base class.
 */
package app.wallet.order

import android.content.Context
import android.view.View
import android.widget.TextView
import app.recharge.model.SavingsOrderEntity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import text.StringUtils

class ConfirmOrderDialog(context: Context) : BaseOrderDialog<SavingsOrderEntity>(context) {
    private val mOrderIdTv by lazy { findViewById<TextView>(R.id.tv_order_id) }
    private val mAmountReceived by lazy { findViewById<TextView>(R.id.tv_amount_received) }
    private val mAmountReceivedEnd by lazy { findViewById<TextView>(R.id.tv_amount_received_end) }
    private val mTopUpAmount by lazy { findViewById<TextView>(R.id.tv_top_up_amount) }
    private val mTransferFee by lazy { findViewById<TextView>(R.id.tv_transfer_fee) }
    private val mActualPayment by lazy { findViewById<TextView>(R.id.tv_top_up_actual_payment) }
    private val mPaymentResult by lazy { findViewById<View>(R.id.tv_payment_result) }
    private val mProceedToPayment by lazy { findViewById<View>(R.id.but_proceed_to_payment) }

    override val layoutId: Int
        get() = R.layout.dialog_wallet_order
    override val closeIconId: Int
        get() = R.id.icon_close
    override val presetBg: Int
        get() = R.drawable.bg_wallet_order_base

    /**
     * Reports the popup with a millisecond timestamp as pop_id and the order's totalAmount value
     * as pop_content, falling back to an empty string when no order is set. It then tags the
     * payment-result view and the close icon as their own report elements.
     */
    override fun onDialogShown() {
        val amountByType = orderEntity?.getAmountByType("totalAmount") ?: ""
        DatongTracker.report(
            this,
            "pop",
            mutableMapOf(
                "report_element" to "pop",
                "pop_id" to System.currentTimeMillis().toString(),
                "pop_type" to "topup_confirm_pop",
                "pop_first_type" to "1",
                "pop_content" to amountByType
            ),
            false
        )
        DatongTracker.report(
            mPaymentResult,
            "query_result",
            mutableMapOf(
                "report_element" to "query_result",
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
     * Nothing is cleared first: each text is overwritten, and the three info-based amounts become
     * empty strings when getOrderInfo() returns null.
     */
    fun bindOrder(orderEntity: SavingsOrderEntity) {
        mOrderIdTv.text = orderEntity.getOrderId()
        mAmountReceived.text = orderEntity.getWalletAmountText()
        mAmountReceivedEnd.text = orderEntity.getUserAmountText()
        // Top-up amount, fee and actual payment share one prefix, userCurrencySymbol, followed by
        // amountWithoutFee, fee and totalAmount respectively.
        mTopUpAmount.text = orderEntity.getOrderInfo()?.run {
            StringUtils.concat(userCurrencySymbol, amountWithoutFee)
        } ?: ""
        mTransferFee.text = orderEntity.getOrderInfo()?.run {
            StringUtils.concat(userCurrencySymbol, fee)
        } ?: ""
        mActualPayment.text = orderEntity.getOrderInfo()?.run {
            StringUtils.concat(userCurrencySymbol, totalAmount)
        } ?: ""

        // Must come last so the dialog opens with its texts filled, and so orderEntity is set
        // before onDialogShown reads it.
        showOrder(orderEntity)
    }

    fun setProceedClickListener(listener: OnClickListener) {
        mProceedToPayment.setOnClickListener(listener)
    }

    fun setPaymentResultClickListener(listener: OnClickListener) {
        mPaymentResult.setOnClickListener(listener)
    }
}

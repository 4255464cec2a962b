/*
 * Shows a redeem-success dialog with the order id; tapping the title closes it, and the copy
 * button copies the order id to the clipboard before closing. The redeemParams map carries the
 * order id, redeem flag, user id and pop type to the copy-button binding and to the impression
 * event that show sends.
 */
package com.community.common.views.dialog

import app.appdetail.ClipboardHelper
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R

/**
 * 兑换成功弹窗。
 */
class RedeemSuccessDialog(
    activity: Activity,
    val orderId: String,
    isRedeem: Boolean,
    loginUid: String,
) : BaseCountDownDialog(activity) {

    private val titleLazy = lazy { findViewById<View>(R.id.title) }
    private val textLazy = lazy { findViewById<TextView>(R.id.text) }
    private val copyButtonLazy = lazy { findViewById<View>(R.id.copy) }

    /**
     * show adds report_element and eid to this same map, so its key set grows after the first
     * display.
     */
    private val redeemParams = HashMap<String, Any>().apply {
        this["order_id"] = orderId
        this["is_redeem"] = isRedeem
        this["login_uid"] = loginUid
        this["pop_type"] = "buff_pay_redeem_success_pop"
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_dialog_web_redeem
    }

    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCountDown(false)
        window?.setBackgroundDrawable(null)

        titleLazy.value.setOnClickListener {
            dismiss()
        }
        // Fills the order id into the order_ids string template.
        textLazy.value.text = context.resources.getString(R.string.order_ids, orderId)
        copyButtonLazy.value.setOnClickListener {
            ClipboardHelper.copyToClipboard(context, orderId)
            dismiss()
        }
        DatongTracker.bindViewReport(copyButtonLazy.value, "copy", redeemParams, false)
    }

    override fun show() {
        super.show()
        redeemParams["report_element"] = "pop"
        redeemParams["eid"] = "pop"
        DatongTracker.reportEvent("dt_imp", redeemParams)
    }
}

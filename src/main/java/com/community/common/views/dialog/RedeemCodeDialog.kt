package com.community.common.views.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoadUtils
import com.community.common.views.PointRedeemDialogInfo
import com.community.common.views.RedeemRuleAdapter
import com.zendedex.community.R

/**
 * Spends points on one redeem item: shows the item, what it costs, the user's points and the
 * redeem rules. The redeem button sends the request (RedeemClickListener); the reply shows the
 * code (RedeemResponseHandler) or an error (RedeemFailureHandler). The countdown is off, so it
 * closes through the close icon.
 */
class RedeemCodeDialog(activity: Activity, @JvmField val redeemInfo: PointRedeemDialogInfo) :
    BaseCountDownDialog(activity) {

    /** How the received code is shown: YELLOW is the code just redeemed. */
    enum class RedeemCodeStyle(val backgroundRes: Int) {
        YELLOW(R.drawable.me_redeem_code_view_bg),
        GREY(R.drawable.point_redeem_grey_part_bg)
    }

    /** Sent with the click report of the redeem button. */
    @JvmField
    val reportParams: MutableMap<String, Any?> = linkedMapOf("item_id" to redeemInfo.id, "item_type" to redeemInfo.type)

    private val closeIcon by lazy { findViewById<View>(R.id.redeem_close_icon) }
    private val iconView by lazy { findViewById<ImageView>(R.id.redeem_icon) }
    private val nameView by lazy { findViewById<TextView>(R.id.redeem_game) }
    private val costView by lazy { findViewById<TextView>(R.id.redeem_use_points_num) }
    private val ruleTitleView by lazy { findViewById<TextView>(R.id.redeem_rule_title) }
    private val ruleList by lazy { findViewById<RecyclerView>(R.id.redeem_rule_list) }
    private val codeView by lazy { findViewById<TextView>(R.id.redeem_code_text) }
    private val errorView by lazy { findViewById<TextView>(R.id.redeem_error_text) }
    val pointTextView: TextView by lazy { findViewById<TextView>(R.id.redeem_my_points) }
    val redeemButton: TextView by lazy { findViewById<TextView>(R.id.redeem_confirm_button) }

    override fun getLayoutResId(): Int = R.layout.dialog_point_redeem

    override fun initView() {
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(null)
        setCanceledOnTouchOutside(false)
        setCountDown(false)

        closeIcon.setOnClickListener { dismiss() }
        ImageLoadUtils.loadImage(iconView, redeemInfo.thumbnail)
        nameView.text = redeemInfo.name
        costView.text = redeemInfo.point.toString()
        pointTextView.text = redeemInfo.userPoint.toString()
        ruleTitleView.text = redeemInfo.ruleTitle
        ruleList.layoutManager = LinearLayoutManager(context)
        ruleList.adapter = RedeemRuleAdapter(context, redeemInfo.rules)
        // Too few points: the button stays, but disabled.
        redeemButton.isEnabled = redeemInfo.userPoint >= redeemInfo.point
        redeemButton.setOnClickListener(RedeemClickListener(this))
    }

    /** Shows the redeemed code in place of the redeem button. */
    fun showCode(style: RedeemCodeStyle, code: String) {
        errorView.visibility = View.GONE
        redeemButton.visibility = View.GONE
        codeView.setBackgroundResource(style.backgroundRes)
        codeView.text = code
        codeView.visibility = View.VISIBLE
    }

    /**
     * Shows the error line under the button; requestFailed tells a failed request (the network or
     * the server) from a redeem the server refused.
     */
    fun showRedeemError(requestFailed: Boolean) {
        errorView.setText(if (requestFailed) R.string.network_connection_failed else R.string.redeem_failed)
        errorView.visibility = View.VISIBLE
    }
}

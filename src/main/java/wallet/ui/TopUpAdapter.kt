/*
 * Binds wallet top-up records into list rows, filling title, order number, UTC time, amount,
 * status and pay amount from the item's data, with null items or data giving empty text. The
 * status code picks the status label's color and background, and code 3 also enables a contact
 * entry that opens the record's link. The copy button is registered once when a holder is created,
 * while convert runs on every bind and so sets each listener and visibility again to keep recycled
 * rows consistent.
 */
package wallet.ui

import android.view.View
import android.view.ViewGroup
import app.recharge.model.WalletTopUpPageListItemEntity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import compat.ColorResolver
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.text.transform.StringUtils
import tracking.ClickTracker

class TopUpAdapter : BaseQuickAdapter<WalletTopUpPageListItemEntity?, BaseViewHolder>(R.layout.item_wallet_topup_list) {

    public override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        // Registering the copy button here sends its taps to the adapter's child-click listener
        // instead of wiring a listener per bind.
        return super.createBaseViewHolder(parent, layoutResId).addOnClickListener(R.id.m_item_copy_hot)
    }

    public override fun convert(helper: BaseViewHolder, item: WalletTopUpPageListItemEntity?) {
        val rechargeInfo = item?.data

        helper.setText(R.id.m_item_title, item?.let { rechargeInfo?.payChannel?.name.orEmpty() })

        helper.setText(R.id.m_item_number, item?.let { rechargeInfo?.orderId.orEmpty() })

        // Seconds are scaled to milliseconds and formatted in UTC, so rechargeTime 60 gives
        // "1970-01-01 00:01" before the suffix is added.
        helper.setText(R.id.m_item_time, item?.let {
            val formatted = rechargeInfo?.let { info ->
                val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply {
                    this.timeZone = TimeZone.getTimeZone("UTC")
                }
                // rechargeTime is given in seconds
                formatter.format(Date(info.rechargeTime * 1000))
            }
            // A null result from StringUtils.concat falls back to empty text.
            StringUtils.concat(formatted, "(UTC+0)") ?: ""
        })

        helper.setText(R.id.m_item_change, item?.let { rechargeInfo?.amount.orEmpty() })

        helper.setText(R.id.top_up_status, item?.let { rechargeInfo?.rechargeName.orEmpty() })

        helper.setText(R.id.m_item_balance, item?.let { rechargeInfo?.payAmountText.orEmpty() })

        // A null item makes the subject null and a null status maps to -1, so neither matches a
        // branch and the label keeps its current color and background.
        when (item?.let { rechargeInfo?.rechargeStatus ?: -1 }) {
            1 -> {
                helper.setTextColor(
                    R.id.top_up_status,
                    ColorResolver.resolve(mContext, R.color.green_color_success)
                )
                helper.setBackgroundRes(R.id.top_up_status, R.drawable.bg_success_status)
            }

            2 -> {
                helper.setTextColor(
                    R.id.top_up_status,
                    ColorResolver.resolve(mContext, R.color.buff_orange)
                )
                helper.setBackgroundRes(R.id.top_up_status, R.drawable.bg_unpaid_status)
            }

            3 -> {
                helper.setTextColor(
                    R.id.top_up_status,
                    ColorResolver.resolve(mContext, R.color.theme_new_color)
                )
                helper.setBackgroundRes(R.id.top_up_status, R.drawable.bg_err_status)
            }

            4 -> {
                helper.setTextColor(
                    R.id.top_up_status,
                    ColorResolver.resolve(mContext, R.color.gray_color_level3)
                )
                helper.setBackgroundRes(R.id.top_up_status, R.drawable.bg_refund_status)
            }
        }

        val rechargeStatus = rechargeInfo?.rechargeStatus ?: -1
        // the contact entry is shown only for failed recharges
        helper.setGone(R.id.top_up_contact_us, rechargeStatus == 3)
        // The listener is reassigned on each bind and cleared otherwise, so a recycled row never
        // keeps another record's link.
        if (rechargeStatus == 3) {
            helper.getView<View>(R.id.top_up_contact_us).setOnClickListener { view ->
                ClickTracker.Holder.INSTANCE.trackOnClick(view)
                // An empty or missing link only records the click and navigates nowhere.
                val content = item?.data?.contactLink ?: ""
                if (content.isNotEmpty()) {
                    DeepLinkHandler.jumpToPage(mContext, DeepLinkHandler.LinkRequest(content), false)
                }
                ClickTracker.Holder.INSTANCE.trackOffClick(view)
            }
        } else {
            helper.getView<View>(R.id.top_up_contact_us).setOnClickListener(null)
        }

        // The flag is true while load-more is enabled or the row is not last; with 5 items,
        // position 4 and load-more off it is false.
        helper.setGone(
            R.id.m_item_divider,
            isLoadMoreEnable || helper.bindingAdapterPosition != itemCount - 1
        )

        // True only when the item exists and its order id is non-empty.
        helper.setGone(
            R.id.m_item_copy, item != null && (item.let { rechargeInfo?.orderId } ?: "")
                .isNotEmpty()
        )

        helper.itemView?.let {
            // Each bind tags the row view with is_topup_page set to 2.
            DatongTracker.track(it, hashMapOf<String, Any>("is_topup_page" to 2))
        }
    }
}

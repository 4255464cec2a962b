/*
 * Binds one recharge record row: title, order number, UTC time, signed amount with its color,
 * balance, divider and copy button. It also attaches a top-up exposure parameter to the row view.
 * Each created holder routes clicks on the copy area to the adapter's child click listener.
 */
package wallet.ui

import android.view.ViewGroup
import compat.ColorResolver
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.recharge.model.SavingsRecordItemEntity
import app.text.transform.StringUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 储币充值记录适配器 – 用于 SavingsRecordItemEntity。
 */
class SavingsRecordAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_wallet_savings_record) {
    /**
     * Items must be SavingsRecordItemEntity or null; any other type throws ClassCastException. A null
     * item sets null texts.
     */
    override fun convert(helper: BaseViewHolder, item: Any?) {
        val rechargeItem = item as SavingsRecordItemEntity?

        // 交易名称
        // transactionName 字段在 nano flow_info 中本身就是 String，不需要再 toString()
        val title = rechargeItem?.let { it.data?.transactionName ?: "" }
        // A null item sets null text, while an item with null data sets an empty string.
        helper.setText(R.id.m_item_title, title)

        // 订单号
        helper.setText(R.id.m_item_number, rechargeItem?.let { it.data?.orderId ?: "" })

        // 时间（UTC+0）
        val timeText = rechargeItem?.let { record ->
            val datePart = record.data?.let { info ->
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(info.time * 1000))
            }
            // info.time is in seconds and is multiplied by 1000 for Date, so 0 becomes "1970-01-01
            // 00:00" before the "(UTC+0)" suffix is added.
            StringUtils.concat(datePart, "(UTC+0)") ?: ""
        }
        helper.setText(R.id.m_item_time, timeText)

        // 交易金额：type 为 1 代表收入，将显示+；其他显示-
        val isIncome = rechargeItem != null && (rechargeItem.data?.type ?: 1) == 1
        // Missing data defaults the type to 1 and counts as income, but a null item never does.
        // Type 2 gives "-" and the gray color.
        val amountPrefix = if (isIncome) "+" else "-"
        // A record without data shows just "+", since its prefix is kept and the amount is empty.
        val amount = rechargeItem?.let { "$amountPrefix${it.data?.amount ?: ""}" }
        helper.setText(R.id.m_item_change, amount)

        // 余额
        val balance = rechargeItem?.let { it.data?.balance ?: "" }
        helper.setText(R.id.m_item_balance, balance)
        helper.setTextColor(
            R.id.m_item_change,
            ColorResolver.getColor(mContext, if (isIncome) R.color.theme_new_color else R.color.gray_color_level1)
        )

        // 控制分割线显示
        helper.setGone(R.id.m_item_divider, isLoadMoreEnable || helper.bindingAdapterPosition != itemCount - 1)

        // 复制按钮显示
        val orderIdForCopy = rechargeItem?.data?.orderId ?: ""
        // In this adapter library the flag means visible, so the copy button shows only when the
        // order id is non-empty.
        helper.setGone(R.id.m_item_copy, orderIdForCopy.isNotEmpty())

        // 曝光埋点：交易记录
        helper.itemView?.let {
            // Every bound row view gets the same "is_topup_page" = 1 parameter.
            DatongTracker.setReportParams(
                it,
                hashMapOf<String, Any>(
                    "is_topup_page" to 1
                )
            )
        }
    }

    override fun createBaseViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Registers the copy hot area once per created holder rather than on every bind.
        return super.createBaseViewHolder(parent, viewType)
            .addOnClickListener(R.id.m_item_copy_hot)
    }
}

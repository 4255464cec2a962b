/*
 * Models one row of a multi-type recharge list, where the first constructor field that is set
 * decides the row's item type. Each derived property checks that type first and returns a fallback
 * for rows of other types. payChannelItems expands an option row into a price row plus one payment
 * row per channel, then sorts them with ItemTypeComparator.
 */
package app.recharge.model

import app.util3.Range
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PayChannel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.Price
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeLevel
import java.math.BigDecimal

data class SavingsItemEntity(
    val optionHeader: String? = null,
    val paymentHeader: String? = null,
    val option: RechargeLevel? = null,
    val payment: PayChannel? = null,
    val description: Price? = null
) : MultiItemEntity {

    /**
     * Checks fields in this order, so an entity with both option and payment set counts as an
     * option row. With nothing set it returns 0.
     */
    override fun getItemType(): Int = when {
            optionHeader != null -> MULTI_TYPE_OPTION_HEADER
            paymentHeader != null -> MULTI_TYPE_PAYMENT_HEADER
            option != null -> if (option.isCustom) MULTI_TYPE_OPTION_CUSTOM else MULTI_TYPE_OPTION
            payment != null -> MULTI_TYPE_PAYMENT
            description != null -> MULTI_TYPE_PAYMENT_PRICE
            else -> 0
        }

    var extraLabel: String? = null

    /**
     * Only custom options have a range. A missing or unparsable minimum becomes 0, and a missing
     * or unparsable maximum becomes Int.MAX_VALUE. For example, min "10" and max "5" give null
     * because the minimum is not below the maximum.
     */
    val customPriceRange: Range<BigDecimal>?
        get() {
            if (itemType == MULTI_TYPE_OPTION_CUSTOM) {
                val minPrice = option?.minCustomPrice?.toBigDecimalOrNull() ?: BigDecimal(0)
                val maxPrice = option?.maxCustomPrice?.toBigDecimalOrNull() ?: BigDecimal(Int.MAX_VALUE)
                return if (minPrice < maxPrice) {
                    Range(minPrice, maxPrice)
                } else {
                    null
                }
            }
            return null
        }

    val rechargeId: Long?
        get() {
            // Other row types get 0L rather than null.
            return when (itemType) {
                MULTI_TYPE_OPTION_CUSTOM, MULTI_TYPE_OPTION -> option?.id
                MULTI_TYPE_PAYMENT -> payment?.payId
                else -> 0L
            }
        }

    val standardAmountText: String?
        get() {
            // Only plain option rows get text. For example, symbol "$" and amount "6" become "$
            // 6". Every other row gets an empty string, never null.
            if (itemType == MULTI_TYPE_OPTION) {
                option?.let {
                    return formatPrice(it.standardAmount, it.standardCurrencySymbol, " ")
                }
            }
            return ""
        }

    val paymentPriceItem: SavingsItemEntity?
        get() = if (itemType == MULTI_TYPE_PAYMENT) {
            SavingsItemEntity(description = payment?.price)
        } else {
            null
        }

    /**
     * Adds only the first channel's price, as a single price row. For example, two channels
     * produce three rows. Rows that are not options get an empty list, never null.
     */
    val payChannelItems: ArrayList<SavingsItemEntity>?
        get() {
            val channelItem = arrayListOf<SavingsItemEntity>()
            if (itemType == MULTI_TYPE_OPTION || itemType == MULTI_TYPE_OPTION_CUSTOM) {
                option?.payChannels?.forEachIndexed { index, channel ->
                    if (index == 0) {
                        channelItem.add(SavingsItemEntity(description = channel.price))
                    }
                    channelItem.add(SavingsItemEntity(payment = channel))
                }
            }
            if (channelItem.size > 1) {
                channelItem.sortWith(ItemTypeComparator<SavingsItemEntity>())
            }
            return channelItem
        }

    fun formatPrice(amount: String, currencySymbol: String, separator: String = ""): String {
        return "$currencySymbol$separator$amount"
    }

    companion object {
        const val MULTI_TYPE_OPTION_HEADER = 9
        const val MULTI_TYPE_OPTION = 10
        const val MULTI_TYPE_OPTION_CUSTOM = 11
        const val MULTI_TYPE_PAYMENT_HEADER = 12
        const val MULTI_TYPE_PAYMENT = 13
        const val MULTI_TYPE_PAYMENT_PRICE = 14
    }
}

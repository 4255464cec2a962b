/*
 * Checks how SavingsItemEntity derives its item type, recharge id, pay-channel rows and custom
 * price range from a RechargeLevel or a header string. It also checks how ItemTypeComparator
 * orders mixed entities. A last test covers SavingsOrderEntity's amount and order-id texts,
 * including which order info wins when two are given.
 */
package app.recharge.model

import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PayChannel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.Price
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeLevel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeOrderInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SavingsModelsTest {

    /**
     * Only the pay id differs between channels, so the payment rows can be told apart by
     * rechargeId.
     */
    private fun channel(id: Long) = PayChannel().apply {
        payId = id
        price = Price()
    }

    /**
     * Every level has id 7 and the same two channels; min and max are strings, so the range test
     * can pass bounds in either order.
     */
    private fun level(custom: Boolean, min: String = "", max: String = "") = RechargeLevel().apply {
        id = 7L
        isCustom = custom
        minCustomPrice = min
        maxCustomPrice = max
        payChannels = arrayOf(channel(1L), channel(2L))
    }

    @Test
    fun optionListsItsPayChannelsBeforeTheirPrice() {
        val option = SavingsItemEntity(option = level(custom = false))
        assertEquals(SavingsItemEntity.MULTI_TYPE_OPTION, option.itemType)
        // rechargeId comes from the level's id of 7.
        assertEquals(7L, option.rechargeId)

        val items = option.payChannelItems!!
        // The price row is added first but sorts after the payment rows by item type.
        assertEquals(
            listOf(
                SavingsItemEntity.MULTI_TYPE_PAYMENT,
                SavingsItemEntity.MULTI_TYPE_PAYMENT,
                SavingsItemEntity.MULTI_TYPE_PAYMENT_PRICE,
            ),
            items.map { it.itemType },
        )
        // The payment rows take their rechargeId from the channels' payIds, 1 and 2, not from the
        // level's 7.
        assertEquals(listOf(1L, 2L), items.take(2).map { it.rechargeId })
    }

    @Test
    fun headersOutrankOptionsAndHeaderOnlyItemsHaveNoId() {
        val list = arrayListOf(
            SavingsItemEntity(paymentHeader = "Pay with"),
            SavingsItemEntity(option = level(custom = false)),
            SavingsItemEntity(optionHeader = "Top up"),
        )
        // The three entities are added as payment header, option, then option header;
        // ItemTypeComparator reorders them by item type.
        list.sortWith(ItemTypeComparator<SavingsItemEntity>())
        assertEquals(
            listOf(
                SavingsItemEntity.MULTI_TYPE_OPTION_HEADER,
                SavingsItemEntity.MULTI_TYPE_OPTION,
                SavingsItemEntity.MULTI_TYPE_PAYMENT_HEADER,
            ),
            list.map { it.itemType },
        )
        // The entity at index 0 was built from a header string alone, so its rechargeId stays at
        // 0.
        assertEquals(0L, list[0].rechargeId)
    }

    @Test
    fun customAmountRangeNeedsIncreasingBounds() {
        val custom = SavingsItemEntity(option = level(custom = true, min = "5", max = "100"))
        assertEquals(SavingsItemEntity.MULTI_TYPE_OPTION_CUSTOM, custom.itemType)
        val range = custom.customPriceRange!!
        // The strings "5" and "100" become the BigDecimal bounds 5 and 100.
        assertEquals(BigDecimal("5"), range.lower)
        assertEquals(BigDecimal("100"), range.upper)

        // A min of 100 above a max of 5 gives no range at all, not a reversed one.
        assertNull(SavingsItemEntity(option = level(custom = true, min = "100", max = "5")).customPriceRange)
        // A level that is not custom has no range, even with its default empty bounds.
        assertNull(SavingsItemEntity(option = level(custom = false)).customPriceRange)
    }

    @Test
    fun orderShowsUserAmountOnlyForAnotherCurrency() {
        val info = RechargeOrderInfo().apply {
            walletCurrencySymbol = "$"
            totalRechargeAmount = "10"
            userCurrencySymbol = "€"
            userRechargeAmount = "9.2"
            status = 2
            orderId = "A1"
        }
        val order = SavingsOrderEntity(info = info)
        // The wallet text is the symbol followed by the amount: "$" and "10" give "$10".
        assertEquals("$10", order.getWalletAmountText())
        // The user's currency differs from the wallet's, so its amount is shown in parentheses
        // after "=".
        assertEquals("(=€9.2)", order.getUserAmountText())
        // The orderId type joins the status and the order id with an underscore, 2 and A1 giving
        // 2_A1; an unknown type gives an empty string.
        assertEquals("2_A1", order.getAmountByType("orderId"))
        assertEquals("", order.getAmountByType("unknown"))

        info.userCurrencySymbol = "$"
        // With the same symbol on both sides, the user amount text becomes empty.
        assertEquals("", order.getUserAmountText())

        // The response's order info wins over the one given directly.
        val fromRsp = SavingsOrderEntity(
            recharge = RechargeRsp().apply { orderInfo = RechargeOrderInfo().apply { orderId = "B2" } },
            info = info,
        )
        // B2 comes from the response's order info, although info carries A1.
        assertEquals("B2", fromRsp.getOrderId())
    }
}

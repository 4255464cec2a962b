/*
 * Exercises the wallet screen reached through its deep link, against a loopback server for wallet
 * info, recharge levels, paged top-up orders, order creation and query, and transaction flows. The
 * volatile fields shape the server's replies; a test sets them before openWallet, and the handlers
 * read them. JUnit builds a fresh test object for each test, so each test gets its own server.
 * Each test then moves between the recharge, orders and savings tabs and waits on the server until
 * the adapters fill before asserting. tearDown closes the server and logs out after every test.
 */
package com.brilatia.aegon.wallet.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetRechargeLevelRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetWalletInfoRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PayChannel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.Price
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.QueryOrderReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.QueryOrderRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeLevel
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeOrderInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.TransactionInfo
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.WalletInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import app.recharge.model.SavingsRecordItemEntity
import wallet.ui.WalletActivityHolder
import wallet.ui.WalletSavingsListFragment
import wallet.ui.WalletTopUpListFragment

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    // The queried order's state: 4 is paid, 1 awaits payment.
    @Volatile private var orderStatus = 4
    // The top-up orders on the first page; a second page holds three more, unless it fails.
    @Volatile private var firstOrderPage = 2
    /**
     * When true, a request for page 2 of the records is answered with status 500 by the second
     * handler map; other pages still succeed.
     */
    @Volatile private var secondOrderPageFails = false

    /**
     * The first map answers with messages; the second answers a call with a status and raw bytes,
     * which lets the records method fail on demand.
     */
    private val api = LoopbackApi(mapOf(
        "acommunity_get_wallet_info" to { _: ByteArray ->
            GetWalletInfoRsp().apply { walletInfo = WalletInfo().apply { walletSymbol = "$"; walletAmount = "12.50" } }
        },
        "acommunity_get_recharge_level" to { _: ByteArray ->
            GetRechargeLevelRsp().apply {
                rechargeTitle = "Amount"
                // Only the first level has a pay channel, so the recharge list shows six rows: a
                // title, two amounts, a pay title, one channel and its price.
                rechargeLevels = arrayOf(
                    RechargeLevel().apply {
                        id = 1L; amount = "5"; payChannelTitle = "Pay with"
                        payChannels = arrayOf(PayChannel().apply { payId = 3L; name = "Card"; price = Price().apply { totalPrice = "5.20"; currencySymbol = "$" } })
                    },
                    RechargeLevel().apply { id = 2L; amount = "10" }
                )
            }
        },
        "acommunity_recharge_record" to { body: ByteArray -> orders(body) },
        // The order the server opens for a top-up, and its state once paid.
        "acommunity_recharge" to { _: ByteArray ->
            RechargeRsp().apply { payUrl = "https://pay.test/o-9"; orderInfo = RechargeOrderInfo().apply { orderId = "o-9"; status = 1 } }
        },
        "acommunity_query_order" to { _: ByteArray ->
            QueryOrderRsp().apply { orderInfo = RechargeOrderInfo().apply { orderId = "o-9"; status = orderStatus } }
        },
        // The wallet's transactions: two of all types, one of type 2 (top-ups).
        "acommunity_flow" to { body: ByteArray ->
            val type = com.google.protobuf.nano.MessageNano.mergeFrom(FlowReq(), body).transactionType
            // Top-ups (type 2) is listed before All (type 0); the filter shows All first, so the
            // screen sorts by type, and index 1 becomes Top-ups.
            FlowRsp().apply {
                transactionInfos = arrayOf(
                    TransactionInfo().apply { transactionName = "Top-ups"; transactionType = 2 },
                    TransactionInfo().apply { transactionName = "All"; transactionType = 0 }
                )
                // A request for type 2 gets only f-2; any other type gets both f-1 and f-2.
                flowInfos = if (type == 2) arrayOf(FlowInfo().apply { orderId = "f-2"; transactionType = 2 })
                else arrayOf(FlowInfo().apply { orderId = "f-1"; transactionType = 1 }, FlowInfo().apply { orderId = "f-2"; transactionType = 2 })
            }
        }
    ), mapOf(
        "acommunity_recharge_record" to { call: LoopbackApi.Call ->
            val page = com.google.protobuf.nano.MessageNano.mergeFrom(RechargeRecordReq(), call.body).page
            // The success path serializes the same page that orders() builds for the first map.
            if (secondOrderPageFails && page == 2) LoopbackApi.Reply(500)
            else LoopbackApi.Reply(200, com.google.protobuf.nano.MessageNano.toByteArray(orders(call.body)))
        }
    ))

    private fun orders(body: ByteArray): RechargeRecordRsp {
        val page = com.google.protobuf.nano.MessageNano.mergeFrom(RechargeRecordReq(), body).page
        // Page 1 holds firstOrderPage orders, page 2 holds three, and any later page is empty, so
        // paging always ends at page 2.
        val count = when (page) { 1 -> firstOrderPage; 2 -> 3; else -> 0 }
        return RechargeRecordRsp().apply {
            // Ids run on from a page size of ten: page 2, index 0 gives (2 - 1) * 10 + 0 + 1 = 11,
            // so a full first page followed by page 2 yields o-1 through o-13. With the default
            // first page of two, the list is o-1 and o-2.
            rechargeInfos = Array(count) { val n = (page - 1) * 10 + it + 1; RechargeInfo().apply { id = n.toLong(); orderId = "o-$n"; amount = "5" } }
        }
    }

    @After
    fun tearDown() {
        api.close()
        // Logging out keeps the user set in openWallet from carrying into the next test.
        LoginManager.logout(null)
    }

    private fun openWallet(): WalletActivity {
        // A user is logged in before the wallet link is followed.
        LoginManager.setLoginInfo(UserInfo2(7L, "u7", "", "", "", LoginPlatform.Google, LoginToken("t", 0L), "", 0))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Clearing the queue makes the next started activity the one the deep link launches.
        shadowOf(host).clearNextStartedActivities()
        DeepLinkHandler.jumpToPage(host, DeepLinkHandler.LinkRequest("agame://start-wallet-activity"), false)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WalletActivity::class.java.name, intent.component!!.className)

        // The wallet is built from the launched intent, so it starts with the extras that the link
        // handler put there.
        val activity = Robolectric.buildActivity(WalletActivity::class.java, intent).setup().get()
        // Running the main looper lets posted work, such as setting up fragments, finish before
        // the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theWalletLinkOpensTheWalletWithItsBalanceRechargeAmountsAndOrders() {
        val activity = openWallet()
        val amount = activity.findViewById<TextView>(R.id.m_wallet_card_dollar)
        // The balance shows the symbol followed by the amount: "$" and "12.50" give "$12.50".
        api.waitUntil { amount.text.toString() == "$12.50" }
        assertEquals("$12.50", amount.text.toString())

        val recharge = activity.supportFragmentManager.fragments.filterIsInstance<WalletActivityHolder>().single()
        // The test waits for at least three rows, then checks that all six are present.
        api.waitUntil { recharge.adapter.data.size >= 3 }
        // The title, the two amounts, the first amount's payment title, its channel and the price.
        assertEquals(listOf("5", "10"), recharge.adapter.data.mapNotNull { it.option?.amount })
        assertEquals(6, recharge.adapter.data.size)

        // The second tab lists the top-up orders.
        activity.tabPresenter.pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val orders = activity.supportFragmentManager.fragments.filterIsInstance<WalletTopUpListFragment>().single()
        api.waitUntil { orders.adapter.data.size == 2 }
        assertEquals(listOf("o-1", "o-2"), orders.adapter.data.map { it?.data?.orderId })
    }

    @Test
    fun theOrdersTabFetchesTheNextPageAtTheEndOfAFullPageAndStopsAfterAShortOne() {
        // A full first page of ten orders makes the list ask for more at its end.
        firstOrderPage = 10
        val activity = openWallet()
        activity.tabPresenter.pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val orders = activity.supportFragmentManager.fragments.filterIsInstance<WalletTopUpListFragment>().single()
        api.waitUntil { orders.adapter.data.size == 10 }
        // The user scrolls to the end of the full first page: the second page is asked and added.
        orders.mRecyclerView.scrollToPosition(orders.adapter.itemCount - 1)
        api.waitUntil { orders.adapter.data.size == 13 }
        // Both requests ask for ten orders, first page 1 and then page 2.
        assertEquals(listOf(1 to 10, 2 to 10), api.requests("acommunity_recharge_record") { RechargeRecordReq() }.map { it.page to it.size })
        assertEquals((1..13).map { "o-$it" }, orders.adapter.data.map { it?.data?.orderId })
        // A page shorter than ten ends the paging.
        assertEquals(false, orders.adapter.isLoadMoreEnable)
    }

    @Test
    fun whenTheNextPageOfOrdersFailsTheOrdersShownStay() {
        firstOrderPage = 10
        secondOrderPageFails = true
        val activity = openWallet()
        activity.tabPresenter.pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val orders = activity.supportFragmentManager.fragments.filterIsInstance<WalletTopUpListFragment>().single()
        api.waitUntil { orders.adapter.data.size == 10 }
        orders.mRecyclerView.scrollToPosition(orders.adapter.itemCount - 1)
        // The wait covers both the second call and the end of loading, so the failed reply has
        // been handled before the rows are checked.
        api.waitUntil { api.calls("acommunity_recharge_record").size == 2 && !orders.adapter.isLoading }
        // The failed page adds nothing, and the ten loaded orders remain.
        assertEquals((1..10).map { "o-$it" }, orders.adapter.data.map { it?.data?.orderId })
    }

    @Test
    fun payingTheChosenAmountOpensAnOrderAndShowsItCompletedOncePaid() {
        val activity = openWallet()
        val recharge = activity.supportFragmentManager.fragments.filterIsInstance<WalletActivityHolder>().single()
        // With six rows, both levels have loaded; the first level and its channel are chosen by
        // default, giving level 1 and pay id 3.
        api.waitUntil { recharge.adapter.data.size == 6 }

        // The first amount and its channel are chosen; the pay button asks the server for an order.
        recharge.requireView().findViewById<View>(R.id.wallet_pay_button).performClick()
        // The payment dialog opens once the recharge reply arrives.
        api.waitUntil { activity.paymentPresenter.alertDialog?.isShowing == true }
        assertEquals(listOf(1L to 3L), api.requests("acommunity_recharge") { RechargeReq() }.map { it.rechargeLevelId to it.payId })
        assertEquals("o-9", activity.paymentPresenter.findViewById<TextView>(R.id.tv_order_id).text.toString())

        // Back from paying, the user asks for the result: the paid order is shown completed.
        activity.paymentPresenter.findViewById<View>(R.id.tv_payment_result).performClick()
        api.waitUntil { activity.copyViPresenter.alertDialog?.isShowing == true }
        // orderStatus keeps its default of 4 (paid), so the query opens the completed dialog and
        // closes the payment dialog.
        assertEquals(listOf("o-9"), api.requests("acommunity_query_order") { QueryOrderReq() }.map { it.orderId })
        assertEquals(activity.getString(R.string.order_completed),
            activity.copyViPresenter.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(false, activity.paymentPresenter.alertDialog?.isShowing)
    }

    @Test
    fun theSavingsTabListsTheTransactionsAndFiltersThemByThePickedType() {
        val activity = openWallet()
        activity.tabPresenter.pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val savings = activity.supportFragmentManager.fragments.filterIsInstance<WalletSavingsListFragment>().single()
        // Only savings record rows are counted, and any other item types in the adapter are
        // skipped.
        val shown = { savings.adapter.data.mapNotNull { (it as? SavingsRecordItemEntity)?.data?.orderId } }
        api.waitUntil { shown().size == 2 }
        assertEquals(listOf("f-1", "f-2"), shown())
        // The filter offers the server's types, sorted by type.
        val filter = savings.mSpinner.findViewById<TextView>(R.id.m_top_up_filter_spinner_content)
        assertEquals("All", filter.text.toString())

        // Index 1 in the type-sorted filter is Top-ups, so the list is asked again with type 2.
        savings.mSpinner.selectItem(1)
        api.waitUntil { shown() == listOf("f-2") }
        assertEquals(listOf("f-2"), shown())
        assertEquals(2, api.requests("acommunity_flow") { FlowReq() }.last().transactionType)
        assertEquals("Top-ups", filter.text.toString())
    }

    @Test
    fun theOrdersProceedButtonOpensItsPayLinkAndAnUnpaidOrderIsToldAwaitingPayment() {
        // An unpaid order (status 1) should produce the awaiting-payment toast instead of the
        // completed dialog.
        orderStatus = 1
        val activity = openWallet()
        val recharge = activity.supportFragmentManager.fragments.filterIsInstance<WalletActivityHolder>().single()
        api.waitUntil { recharge.adapter.data.size == 6 }
        recharge.requireView().findViewById<View>(R.id.wallet_pay_button).performClick()
        api.waitUntil { activity.paymentPresenter.alertDialog?.isShowing == true }

        // Clearing the queue makes the proceed button's activity the next one read.
        shadowOf(activity).clearNextStartedActivities()
        activity.paymentPresenter.findViewById<View>(R.id.but_proceed_to_payment).performClick()
        // The pay link opens as an in-app web page.
        val pay = shadowOf(activity).nextStartedActivity
        assertNotNull("proceeding to payment opened nothing", pay)
        assertEquals(CommonActivity::class.java.name, pay.component!!.className)
        // The in-app page is described by an OpenConfig message carried as bytes in the
        // "pageOneConfigBytes" extra; it holds the page type and the pay link from the recharge
        // reply.
        val page = OpenConfigProtos.OpenConfig.parseFrom(pay.getByteArrayExtra("pageOneConfigBytes"))
        assertEquals("WebPage" to "https://pay.test/o-9", page.type to page.url)

        // Asked for the result before paying, the order is said to await payment and stays open.
        activity.paymentPresenter.findViewById<View>(R.id.tv_payment_result).performClick()
        // The test waits for the toast, which appears only after the query reply has been handled.
        api.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("o-9"), api.requests("acommunity_query_order") { QueryOrderReq() }.map { it.orderId })
        assertEquals(activity.getString(R.string.awaiting_payment), ShadowToast.getTextOfLatestToast())
        // The payment dialog stays open so the user can still pay.
        assertEquals(true, activity.paymentPresenter.alertDialog?.isShowing)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun anOrderRowsCopyButtonLiesInTheRowAndTheSavingsFilterLiesOnTheScreen() {
        val activity = openWallet()
        activity.tabPresenter.pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val orders = activity.supportFragmentManager.fragments.filterIsInstance<WalletTopUpListFragment>().single()
        // Waiting for a holder at position 1 ensures that at least two rows are laid out before
        // the first row is measured.
        api.waitUntil { orders.mRecyclerView.findViewHolderForAdapterPosition(1) != null }
        val row = orders.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val copy = row.findViewById<View>(R.id.m_item_copy_hot).boundsInWindow()
        // The copy button must have a height and lie wholly inside its row's bounds in the window.
        assertTrue("copy button $copy, row ${row.boundsInWindow()}", copy.height() > 0 && row.boundsInWindow().contains(copy))

        activity.tabPresenter.pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val savings = activity.supportFragmentManager.fragments.filterIsInstance<WalletSavingsListFragment>().single()
        api.waitUntil { savings.adapter.data.isNotEmpty() }
        // The window's bounds come from the decor view's size, with the origin at 0, 0.
        val window = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        val filter = savings.mSpinner.findViewById<View>(R.id.m_top_up_filter_spinner_content).boundsInWindow()
        // The savings filter must have a height and lie wholly inside the window.
        assertTrue("filter $filter", filter.height() > 0 && window.contains(filter))
    }
}

package com.community.main.me

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.LoginPlatform
import app.account.LoginToken
import app.account.UserInfo2
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import com.community.common.login.LoginManager
import com.community.main.CommunityMainActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.DetailPageReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    // Cards of a type the app defines (the challenge card, here without tasks).
    private fun card(t: String) = CommonCardItem().apply { type = t; dataType = 1; data = arrayOf(CardData()) }

    private fun tab(title: String, t: String) = CommonCardItem().apply {
        this.title = title; type = t
        item = tabPages?.invoke(t, 0)?.map { card(tabCardType).apply { this.title = it } }?.toTypedArray() ?: arrayOf(card(tabCardType))
    }

    // The points page: a tasks tab and a balance tab (or the tabs a test sets); each tab's first page
    // holds as many cards as its position plus two, and the redeem tab has a second page of three.
    private val titles = mapOf("me_view_page_part_task" to "Tasks", "me_view_page_part_point_balance" to "Balance", REDEEM to "Redeem")
    private var tabTypes = listOf("me_view_page_part_task", "me_view_page_part_point_balance")
    // The pinned part's cards (me_pin_part), if the Me answer holds one, and those that the pinned
    // part's own fetch answers (the same unless a test sets them).
    private var pinCards = emptyList<CommonCardItem>()
    @Volatile private var pinPartCards: List<CommonCardItem>? = null
    // A test's own pages of the tabs: the titles of each page's cards, by tab type and page.
    @Volatile private var tabPages: ((String, Int) -> List<String>)? = null
    // The type of the tabs' cards.
    @Volatile private var tabCardType = "point_challenge_card"
    // Whether the Me answer holds the user as signed in.
    @Volatile private var signedIn = true
    private val api = LoopbackApi(mapOf(
        "acommunity_me" to { _: ByteArray ->
            MeRsp().apply {
                isLogin = signedIn
                card = CommonCardData().apply {
                    data = listOfNotNull(
                        pinCards.takeIf { it.isNotEmpty() }?.let { pins -> CommonCardItem().apply { type = "me_pin_part"; item = pins.toTypedArray() } },
                        CommonCardItem().apply {
                            type = "me_view_page_part"
                            item = tabTypes.map { tab(titles.getValue(it), it) }.toTypedArray()
                        }
                    ).toTypedArray()
                }
            }
        },
        "acommunity_detail_page" to { body: ByteArray ->
            val req = MessageNano.mergeFrom(DetailPageReq(), body)
            val pages = tabPages?.takeIf { req.cardType in tabTypes }
            val count = when (req.page) {
                0 -> tabTypes.indexOf(req.cardType) + 2
                1 -> if (req.cardType == REDEEM) 3 else 0
                else -> 0
            }
            CommonCardData().apply {
                data = if (req.cardType == "me_pin_part") arrayOf(CommonCardItem().apply { type = "me_pin_part"; item = (pinPartCards ?: pinCards).toTypedArray() })
                else pages?.invoke(req.cardType, req.page)?.map { card("point_challenge_card").apply { title = it } }?.toTypedArray()
                    ?: Array(count) { card(tabCardType) }
            }
        }
    ))

    @After
    fun tearDown() {
        api.close()
        LoginManager.logout(null)
    }

    private fun openMeFragment(): MeFragment {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CommunityMainActivity::class.java)
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.fragments[activity.getMeTabIndex()] as MeFragment
    }

    @Test
    fun thePointsTabShowsTheTabsAndTheCardsOfEachTabFromTheServer() {
        val me = openMeFragment()

        val pages = { me.viewPager.adapter as MePointsAdapter }
        api.waitUntil { pages().adapters.size == 2 && pages().cardItems.all { it.item.size >= 2 } }
        val tabs = me.tabRecyclerView.adapter as MeTabLayoutAdapter
        assertEquals(listOf("Tasks", "Balance"), tabs.tabItems.keys.toList())
        assertEquals(listOf(2, 3), pages().cardItems.map { it.item.size })
    }

    @Test
    fun tabsWhoseCardsAreOfAStyleTheAppDoesNotKnowShowEmpty() {
        // "cms" cards without a style the app knows: nothing is built from them.
        tabCardType = "cms"
        val me = openMeFragment()
        settle()

        val pages = me.viewPager.adapter as MePointsAdapter
        assertEquals(2, pages.adapters.size)
        assertEquals(listOf(0, 0), pages.adapters.map { it.data.size })
    }

    @Test
    fun theSignedOutUsersMePageAsksForItsCardsAndSettles() {
        signedIn = false
        val me = openMeFragment()
        settle()
        val asked = api.calls("acommunity_me").size
        settle()

        // The answer's signed-out user logs out no one, so the page does not ask again.
        assertEquals(asked, api.calls("acommunity_me").size)
        assertEquals(2, (me.viewPager.adapter as MePointsAdapter).adapters.size)
    }

    @Test
    fun theBalanceTabsPinPartRefreshesSettle() {
        val me = openMeFragment()
        val pages = { me.viewPager.adapter as MePointsAdapter }
        api.waitUntil { pages().adapters.size == 2 }
        val pinRefreshes = { api.requests("acommunity_detail_page") { DetailPageReq() }.count { it.cardType == "me_pin_part" } }
        // The count once no pin refresh has come for a second (or after ten seconds of refreshes).
        val settledCount = {
            var count = -1
            var since = 0L
            api.waitUntil {
                val now = pinRefreshes()
                if (now != count) {
                    count = now
                    since = System.currentTimeMillis()
                }
                count >= 1 && System.currentTimeMillis() - since > 1000
            }
            count
        }

        val settled = settledCount()
        assertTrue(settled >= 1)
        assertEquals(settled, settledCount())
    }

    // A phone tall enough that the tab's page shows below the points header.
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun reachingTheEndOfTheRedeemTabFetchesItsNextPageAndAddsItsCards() {
        tabTypes = listOf(REDEEM)
        val me = openMeFragment()

        val pages = { me.viewPager.adapter as MePointsAdapter }
        val asked = { api.requests("acommunity_detail_page") { DetailPageReq() }.filter { it.cardType == REDEEM }.map { it.page } }
        api.waitUntil { pages().adapters.size == 1 && asked().contains(1) && pages().adapters[0].data.size >= 5 }
        // The first page (two cards) is shown and its end asks for page 1, whose three cards follow.
        assertEquals(listOf(0, 1), asked().distinct().take(2))
        assertTrue(pages().adapters[0].data.size >= 5)
    }

    @Test
    fun theSignedInUsersPointsShowInThePinnedCardWhoseCouponCardOpensTheCoupons() {
        signIn()
        pinCards = listOf(pointsCard("my_point" to "3720"))
        val me = openMeFragment()

        api.waitUntil { texts(pinned(me)).contains("3720") }
        assertTrue(texts(pinned(me)).contains("3720"))

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).clearNextStartedActivities()
        pinned(me).findViewById<View>(R.id.card_bg).performClick()
        assertEquals(CouponActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun thePinnedPointsCardShowsItsPointsTitleAndItsCouponTitleEachOnItsOwnCard() {
        signIn()
        pinCards = listOf(pointsCard("my_point" to "3720", "my_point_str" to "My points", "coupon_title" to "Coupons"))
        val me = openMeFragment()
        api.waitUntil { texts(pinned(me)).contains("3720") }

        val title = { card: Int -> pinned(me).findViewById<View>(card).findViewById<TextView>(R.id.title).text.toString() }
        assertEquals("My points", title(R.id.cardOwnPoint))
        assertEquals("Coupons", title(R.id.card_bg))
    }

    @Test
    fun theBalanceTabsFetchOfThePinnedPartShowsItsPointsInThePinnedCard() {
        signIn()
        pinCards = listOf(pointsCard("my_point" to "3720"))
        // The balance has changed since (a redeem): the pinned part's fetch has the new value.
        pinPartCards = listOf(pointsCard("my_point" to "3600"))
        val me = openMeFragment()
        settle()

        assertTrue(texts(pinned(me)).contains("3600"))
        assertFalse(texts(pinned(me)).contains("3720"))
    }

    @Test
    fun theWalletSecureAndNoticePartsOfThePinnedPointsCardOpenTheirPages() {
        signIn()
        pinCards = listOf(pointsCard("my_point" to "3720", "safe_jump_url" to "https://safe.example/p", "notice_content" to "News", "notice_url" to "https://notice.example/p"))
        val me = openMeFragment()
        settle()

        val app = RuntimeEnvironment.getApplication()
        val tap = { id: Int ->
            shadowOf(app).clearNextStartedActivities()
            pinned(me).findViewById<View>(id).performClick()
            shadowOf(app).nextStartedActivity
        }
        val pageUrl = { i: Intent -> MessageNano.mergeFrom(OpenConfigProtos.OpenConfig(), i.getByteArrayExtra("pageOneConfigBytes")).url }
        assertEquals(WalletActivity::class.java.name, tap(R.id.cardWallet).component?.className)
        assertEquals("https://safe.example/p", pageUrl(tap(R.id.secure_layout)))
        assertEquals("https://notice.example/p", pageUrl(tap(R.id.welfare_layout)))
    }

    // A phone tall enough that the tab's page shows below the points header.
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun eachTabAsksForEachOfItsPagesOnceAndShowsEachCardOnceWhileTheOtherLoadsMore() {
        tabTypes = listOf(REDEEM, BALANCE)
        tabPages = { type, page -> pageOf(if (type == REDEEM) "redeem-" else "balance-", page) }
        val me = openMeFragment()
        settle()

        // The user scrolls to the end of the redeem tab, then of the balance tab (whose fetches
        // refresh the pinned part), then of the redeem tab again, where no page follows.
        scrollToEnd(me, 0)
        scrollToEnd(me, 1)
        scrollToEnd(me, 0)
        assertEquals(listOf(0, 1, 2), pagesAsked(REDEEM))
        assertEquals(pageOf("redeem-", 0) + pageOf("redeem-", 1), shownCards(me, 0))
        assertEquals(listOf(0, 1), pagesAsked(BALANCE))
        assertEquals(pageOf("balance-", 0) + pageOf("balance-", 1), shownCards(me, 1))
    }

    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun pullingTheBalanceTabAsksForItsFirstPageAgainWhoseCardsReplaceTheShownOnes() {
        tabTypes = listOf(BALANCE)
        var round = 1
        tabPages = { _, page -> pageOf("r$round-", page) }
        val me = openMeFragment()
        settle()
        scrollToEnd(me, 0)
        assertEquals(pageOf("r1-", 0) + pageOf("r1-", 1), shownCards(me, 0))

        // The user goes back to the top and pulls; the server has new cards.
        round = 2
        page(me, 0).recyclerView.scrollToPosition(0)
        settle()
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(page(me, 0).swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        assertEquals(pageOf("r2-", 0), shownCards(me, 0))

        // The new cards' next page is page 1 again.
        scrollToEnd(me, 0)
        assertEquals(listOf(0, 1, 0, 1), pagesAsked(BALANCE))
        assertEquals(pageOf("r2-", 0) + pageOf("r2-", 1), shownCards(me, 0))
    }

    // The points header (the pinned points card) sits in an app bar above the tabs' pager.
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun withAPinnedPointsCardTheLedgerHasRoomAndItsEndAsksForPage1OnceAndShowsItsCardsOnce() {
        pinCards = listOf(pointsCard("my_point" to "3720"))
        tabTypes = listOf(BALANCE)
        tabPages = { _, page -> pageOf("b-", page) }
        val me = openMeFragment()
        settle()
        // The link takes the header's new height from MeCollapsingLayout.onSizeChanged's
        // requestLayout, which can be lost when the header grows during a layout that measured the
        // link first (README, Me page); a later layout of the link and the main pager gives it.
        me.requireView().findViewById<View>(R.id.top_part_link).requestLayout()
        generateSequence(me.requireView().parent) { it.parent }.filterIsInstance<RecyclerView>().first().requestLayout()
        settle()

        // The ledger's first card lies in the window, below the pinned card, with a height.
        val window = me.requireActivity().window.decorView
        val list = page(me, 0).recyclerView
        val first = list.getChildAt(0)
        val at = IntArray(2).also { first.getLocationInWindow(it) }
        val pinAt = IntArray(2).also { pinned(me).getLocationInWindow(it) }
        assertTrue("card at ${at[1]}+${first.height}, pinned at ${pinAt[1]}+${pinned(me).height}, window ${window.height}", pinned(me).height > 0 && first.height > 0 && at[1] >= pinAt[1] + pinned(me).height && at[1] + first.height <= window.height)

        scrollToEnd(me, 0)
        assertEquals(listOf(0, 1), pagesAsked(BALANCE))
        assertEquals(pageOf("b-", 0) + pageOf("b-", 1), shownCards(me, 0))
    }

    // Folding the app bar moves the header's cut and fades its background, which it draws itself.
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun foldingTheAppBarRedrawsTheHeader() {
        pinCards = listOf(pointsCard("my_point" to "3720"))
        val me = openMeFragment()
        settle()
        val header = me.requireView().findViewById<View>(R.id.collapsingLayout)
        shadowOf(header).clearWasInvalidated()

        me.requireView().findViewById<AppBarLayout>(R.id.top_part_app_bar).setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(header).wasInvalidated())
    }

    // The Me page's view is destroyed and made again (the fragment kept), then the user signs in.
    @Test
    fun aSignInAfterThePagesViewWasMadeAgainAsksForTheMePageOnce() {
        val me = openMeFragment()
        settle()
        val asksOnSignIn = {
            val before = api.calls("acommunity_me").size
            signIn()
            settle()
            api.calls("acommunity_me").size - before
        }
        val asked = asksOnSignIn()
        LoginManager.logout(null)
        settle()

        remakeView(me)
        assertEquals(asked, asksOnSignIn())
    }

    // The Me page's view is destroyed and made again (the fragment kept).
    @Test
    fun makingThePagesViewAgainLeavesAsManyLoginListeners() {
        val me = openMeFragment()
        settle()
        val listeners = LoginManager.loginListeners.size

        remakeView(me)
        assertEquals(listeners, LoginManager.loginListeners.size)
    }

    // A tab's pages: forty cards (more than the screen shows), then two, then none.
    private fun pageOf(prefix: String, page: Int) = when (page) {
        0 -> (0 until 40).map { "${prefix}p0-$it" }
        1 -> listOf("${prefix}p1-x", "${prefix}p1-y")
        else -> emptyList()
    }

    private fun signIn() = LoginManager.setLoginInfo(UserInfo2(7L, "u7", "", "u7@mail.test", "", LoginPlatform.EMAIL, LoginToken("t", 0L), "", 0))

    private fun remakeView(me: MeFragment) {
        me.parentFragmentManager.beginTransaction().detach(me).commitNow()
        me.parentFragmentManager.beginTransaction().attach(me).commitNow()
        settle()
    }

    private fun pointsCard(vararg extras: Pair<String, String>) = CommonCardItem().apply { type = "my_points_info_card"; openConfig = OpenConfig().apply { this.extras = mapOf(*extras) } }

    private fun pinned(me: MeFragment) = me.requireView().findViewById<ViewGroup>(R.id.head_pin_part_container)

    private fun page(me: MeFragment, tab: Int) = (me.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(tab) as PointsViewHolder

    private fun scrollToEnd(me: MeFragment, tab: Int) {
        page(me, tab).recyclerView.scrollToPosition(page(me, tab).recyclerView.adapter!!.itemCount - 1)
        settle()
    }

    private fun pagesAsked(type: String) = api.requests("acommunity_detail_page") { DetailPageReq() }.filter { it.cardType == type }.map { it.page }

    private fun shownCards(me: MeFragment, tab: Int) = (me.viewPager.adapter as MePointsAdapter).adapters[tab].data.map { it.cardData?.title }

    // Waits until no request has come for a second (at most ten seconds).
    private fun settle() {
        var count = -1
        var since = 0L
        api.waitUntil {
            val now = api.commands.size
            if (now != count) {
                count = now
                since = System.currentTimeMillis()
            }
            System.currentTimeMillis() - since > 1000
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val REDEEM = "me_view_page_part_point_redeem"
        const val BALANCE = "me_view_page_part_point_balance"
    }
}

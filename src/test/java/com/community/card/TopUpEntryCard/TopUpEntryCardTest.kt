/*
 * Checks the top-up card on the playing-games tab: it must list both offers from the server, and a
 * tap on an offer must start the coupon screen. A single LoopbackApi handler answers the tab's
 * list command with a played-game entry and a top_up item holding two TopUpInfo offers that share
 * one link. Among the card's several lists, offers picks the one whose adapter is a
 * TopUpEntryAdapter. The test waits until that list has laid-out rows, then reads the first price
 * and clicks the first row.
 */
package com.community.card.TopUpEntryCard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.coupon.activity.CouponActivity
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.community.main.mygame.MyGameFragment
import com.liulishuo.okdownload.OkDownloadProvider
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import com.tencent.trpcprotocol.projecta.common.top_up_info.nano.TopUpInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopUpEntryCardTest {
    /**
     * Both offers get the same button, goods tag and ClientNative link, so only the price tells
     * row 0 from row 1.
     */
    private fun topUp(price: String, link: String) = CardData().apply {
        topupInfo = TopUpInfo().apply {
            type = 1; this.price = price; button = "Top up"; goodsTag = "60 gems"
            openConfig = OpenConfig().apply { type = "ClientNative"; url = link }
        }
    }

    // The playing-games tab: a played game and the game's top-up card with two offers.
    private val api = LoopbackApi(mapOf("acommunity_get_playing_game" to { _: ByteArray ->
        CommonCardList().apply {
            datas = arrayOf(
                CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "playing_games_entry_card"; dataType = 1
                        data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "com.game.one" } })
                    })
                },
                CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        type = "top_up"; dataType = 1; title = "Top up"
                        data = arrayOf(topUp("0.99", "agame://start-coupon-activity"), topUp("4.99", "agame://start-coupon-activity"))
                    })
                }
            )
        }
    }))

    @After
    fun tearDown() = api.close()

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The card's list of offers (the card also holds lists of tags and games). */
    private fun offers(view: View): RecyclerView? {
        // Matching on the adapter's class singles out the offers list from the card's other
        // RecyclerViews.
        if (view is RecyclerView && view.adapter is TopUpEntryAdapter) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) offers(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun theGamesTopUpCardShowsItsOffersAndATapOpensTheOffersLink() {
        // The download library's provider, which the process starts (the rows load their art through its context).
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Index 0 is the playing-games tab, kept first by the played-game entry.
        val myGame = activity.fragments[0] as MyGameFragment

        // Waits for laid-out rows, not just the card; a missing view, card or list counts as 0
        // rows and keeps the wait going.
        api.waitUntil { (myGame.view?.let { find(it, TopUpEntryCard::class.java) }?.let { offers(it)?.childCount } ?: 0) > 0 }
        val rows = offers(find(myGame.requireView(), TopUpEntryCard::class.java)!!)!!
        // itemCount checks both offers, while only the laid-out row 0 is read below.
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals("0.99", rows.getChildAt(0).findViewById<TextView>(R.id.tv_price).text.toString())

        rows.getChildAt(0).performClick()
        // Runs the work the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The start may be recorded on the application or on the activity, depending on which
        // context the click used, so both are checked; the first non-null result is used.
        val started = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        // The offer's link leads to CouponActivity.
        assertEquals(CouponActivity::class.java.name, started.component!!.className)
    }
}

package com.brilatia.aegon.app.newcard.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.openconfig.nano.OpenConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AppBarCardsTest {
    private val pages = ArrayList<ActivityController<AppCompatActivity>>()

    /** Closes the pages, so the cards' download buttons leave the window and unregister their download receivers. */
    @After
    fun closePages() {
        pages.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }


    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun app(name: String) = CardData().apply {
        appInfo = AppDetailInfo().apply { packageName = "com.example.${name.lowercase()}"; title = name; label = name }
        openConfig = OpenConfig().apply { type = "AppDetail"; url = "https://m.host.example/app/${name.lowercase()}" }
    }

    /** Builds a feed card of the given type as the feed's card row does and returns the texts it shows. */
    private fun shows(type: String, vararg apps: String): List<String> {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages.add(it) }.get()
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(CommonCardItem().apply {
            this.type = type
            title = "Apps"
            dataType = 1
            data = apps.map { app(it) }.toTypedArray()
        }))
        feed.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()
        return texts(card)
    }

    /** The app bars of search results, ranked results and the external-sign (mod) bar show their app's name. */
    @Test
    fun appBarVariantsShowTheirApp() {
        for (type in listOf("search_result_common_app_bar", "search_result_common_rank_app_bar", "external_sign_white_bar")) {
            val shown = shows(type, "Racer")
            assertTrue("$type: $shown", shown.contains("Racer"))
        }
    }

    /** A horizontal app list with round download buttons shows its apps side by side. */
    @Test
    fun aHorizontalListWithRoundButtonsShowsItsApps() {
        val shown = shows("horizontal_round_btn", "Racer", "Puzzler")
        assertTrue(shown.toString(), shown.containsAll(listOf("Racer", "Puzzler")))
    }

    /** Each app of a horizontal recommend card has its download button. */
    @Test
    fun eachAppOfAHorizontalRecommendCardHasItsDownloadButton() {
        val shown = shows("horizontal_recommend_app_card", "Racer", "Puzzler")
        assertEquals(shown.toString(), 2, shown.count { it == "Download" })
    }
}

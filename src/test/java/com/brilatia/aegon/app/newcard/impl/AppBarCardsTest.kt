package com.brilatia.aegon.app.newcard.impl

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdUtils
import app.card5.BaseAppCard
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.community.boundsInWindow
import com.zendedex.community.R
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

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

    private fun buttons(view: View): List<DownloadButton> = when (view) {
        is DownloadButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Builds a feed card of the given type as the feed's card row does and shows it. */
    private fun card(type: String, vararg apps: String): View {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { pages.add(it) }.get()
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(CommonCardItem().apply {
            this.type = type
            title = "Apps"
            dataType = 1
            data = apps.map { app(it) }.toTypedArray()
        }))
        feed.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()
        return card
    }

    /** The texts that a feed card of the given type shows. */
    private fun shows(type: String, vararg apps: String): List<String> = texts(card(type, *apps))

    /** The app bars of search results, ranked results and the external-sign (mod) bar show their app's name. */
    @Test
    fun appBarVariantsShowTheirApp() {
        for (type in listOf("search_result_common_app_bar", "search_result_common_rank_app_bar", "external_sign_white_bar")) {
            val shown = shows(type, "Racer")
            assertTrue("$type: $shown", shown.contains("Racer"))
        }
    }

    /**
     * A horizontal app list with round download buttons shows its apps side by side, each button's
     * word on one line at a label's size within the button (measured with real fonts).
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aHorizontalListWithRoundButtonsShowsItsApps() {
        val card = card("horizontal_round_btn", "Racer", "Puzzler")
        val shown = texts(card)
        assertTrue(shown.toString(), shown.containsAll(listOf("Racer", "Puzzler")))
        val labels = buttons(card).map { it.getTextView()!! }
        assertEquals(2, labels.size)
        for (label in labels) {
            val room = label.width - label.totalPaddingLeft - label.totalPaddingRight
            assertTrue("'${label.text}' at ${label.textSize}px on ${label.lineCount} lines in $room px",
                label.text.toString() == "Download" && label.lineCount == 1 &&
                    label.textSize <= 14 * label.resources.displayMetrics.scaledDensity &&
                    label.paint.measureText(label.text.toString()) <= room)
        }
    }

    /** An app of the horizontal list with round buttons that has a native ad shows the ad's view in its item. */
    @Test
    fun anAppOfAHorizontalListWithANativeAdShowsTheAdInItsItem() {
        val item = CommonCardItem().apply {
            type = "horizontal_round_btn"
            title = "Apps"
            dataType = 1
            data = arrayOf(app("Racer").apply { adSourceType = 4 })
        }
        val card = card("horizontal_round_btn", "Racer") as BaseAppCard
        card.bindData(AppCardData.fromNewCommonCardItem(item, mutableMapOf("Mintegral_com.example.racer" to NativeAdUtils)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, card.findViewById<ViewGroup>(R.id.ll_list_item_single_horizontal_card_root).childCount)
    }

    /** Each app of the horizontal card with shadowed items shows its download button, with its word, inside its item. */
    @Test
    fun eachAppOfAShadowedHorizontalCardShowsItsDownloadButtonInItsItem() {
        val buttons = buttons(card("shadow_horizontal", "Racer", "Puzzler"))
        assertEquals(2, buttons.size)
        for (button in buttons) {
            val item = (button.parent as View).boundsInWindow()
            val at = button.boundsInWindow()
            assertTrue("'${button.getText()}' at $at in item $item",
                button.getText().toString() == "Download" && at.height() > 0 && item.contains(at))
        }
    }

    /** On a phone, each app of a horizontal small card shows its name and its download button, with its word, inside its item on the screen. */
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun eachAppOfAHorizontalSmallCardShowsItsNameAndDownloadButtonInItsItem() {
        val apps = listOf("Racer", "Puzzler", "Builder")
        val card = card("horizontal_small_card", *apps.toTypedArray())
        val list = generateSequence(buttons(card).first() as View) { it.parent as? View }.filterIsInstance<RecyclerView>().first()
        val screen = Rect(0, 0, card.rootView.width, card.rootView.height)
        apps.forEachIndexed { position, app ->
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            val name = item.findViewById<TextView>(R.id.tv_item_horizontal_video_and_pic_name)
            val button = item.findViewById<DownloadButton>(R.id.btn_item_horizontal_video_and_pic_download)
            val within = item.boundsInWindow()
            for (view in listOf(name, button)) {
                val at = view.boundsInWindow()
                assertTrue("$app: '${name.text}', '${button.getText()}' at $at in item $within on $screen",
                    name.text.toString() == app && button.getText().toString() == "Download" &&
                        at.height() > 0 && within.contains(at) && screen.contains(at) &&
                        name.paint.measureText(app) <= name.width)
            }
        }
    }

    /** Each app of a horizontal recommend card has its download button. */
    @Test
    fun eachAppOfAHorizontalRecommendCardHasItsDownloadButton() {
        val shown = shows("horizontal_recommend_app_card", "Racer", "Puzzler")
        assertEquals(shown.toString(), 2, shown.count { it == "Download" })
    }
}

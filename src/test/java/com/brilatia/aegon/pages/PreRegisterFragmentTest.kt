/*
 * Checks that the pre-register page first lists the hottest coming games and that choosing
 * "newest" in its order menu reloads the list and relabels the menu. The loopback api answers
 * get_topics from its second handler map, picking the game title from the request's order
 * parameter. The order menu opens as a popup in its own window, so the test finds its ListView
 * among the views Robolectric's window manager tracks. It then clicks the "newest" row and polls
 * the looper until the new game appears. Finally it asserts the sequence of requests: first hot,
 * then newest, all for the pre-register topic.
 */
package com.brilatia.aegon.pages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerImpl
import android.widget.ListView
import android.widget.TextView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class PreRegisterFragmentTest {
    // The coming games, in the order the request asks for.
    private val api = LoopbackApi(emptyMap(), mapOf("get_topics" to { call ->
        val game = if (call.query.contains("order=news")) "Newest game" else "Hottest game"
        LoopbackApi.Reply(200, MessageNano.toByteArray(CommonCardData().apply {
            data = arrayOf(CommonCardItem().apply {
                type = "vertical"
                title = "Coming soon"
                dataType = 1
                data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "com.example.coming"; title = game } })
            })
        }))
    }))
    /**
     * Every get_topics request as "/get_topics?query", in the order made.
     */
    private val seen get() = api.calls("get_topics").map { "/${it.command}?${it.query}" }

    @After
    fun stopServer() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Collects every ListView under the view, depth first; used to find the order menu's list.
     */
    private fun lists(view: View): List<ListView> = when (view) {
        is ListView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls the looper for up to ten seconds and returns quietly on timeout; callers assert
     * afterwards.
     */
    private fun waitFor(view: View, text: String) {
        val end = System.currentTimeMillis() + 10_000
        while (!texts(view).contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The pre-register page lists the hottest coming games; its order menu switches the list to the newest. */
    @Test
    fun thePreRegisterPageListsComingGamesAndItsOrderMenuSwitchesToTheNewest() {
        val app = RuntimeEnvironment.getApplication()
        // The url's topic_id=pre-register must appear in every request, as the last assertion
        // checks.
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply {
            type = "PreRegister"
            url = "https://m.host.example/cms/topic?topic_id=pre-register"
        })
        val activity = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PreRegisterFragment>().single()
        waitFor(fragment.contentView, "Hottest game")
        assertTrue(texts(fragment.contentView).toString(), texts(fragment.contentView).contains("Hottest game"))

        // The order menu pops up over the page; a tap on its "newest" row.
        fragment.orderTextView.performClick()
        // Idling lets the popup attach to its window before it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        // The same resource string is used to find the menu row and to check the label afterwards.
        val newest = app.getString(R.string.pre_register_order_newest)
        // The popup is not in the activity's view tree, so the views of every window the window
        // manager holds are searched. Exactly one ListView must contain a row whose item text
        // equals the label.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager as WindowManagerImpl).views.flatMap { lists(it) }
            .single { list -> (0 until list.adapter.count).any { list.adapter.getItem(it).toString() == newest } }
        val row = (0 until popup.adapter.count).single { popup.adapter.getItem(it).toString() == newest }
        // getChildAt(row) is the row's view only while the popup's first visible row is position
        // 0.
        popup.performItemClick(popup.getChildAt(row), row, popup.adapter.getItemId(row))
        waitFor(fragment.contentView, "Newest game")

        assertTrue(texts(fragment.contentView).toString(), texts(fragment.contentView).contains("Newest game"))
        assertEquals(app.getString(R.string.pre_register_order_newest), fragment.orderTextView.text.toString())
        // Exactly two requests, hot then news; splitting
        // "/get_topics?topic_id=pre-register&order=hot" on '?' and '&' leaves the single
        // "order=hot" part.
        assertEquals(listOf("order=hot", "order=news"), seen.map { q -> q.split('?', '&').single { it.startsWith("order=") } })
        assertTrue(seen.toString(), seen.all { it.startsWith("/get_topics?") && it.contains("topic_id=pre-register") })
    }
}

/*
 * Opens a topic page from a TopicInfo and checks three things: the header shows the topic's name
 * and description, the page asks get_topics once for topic t42, and the list card shows both apps
 * in the response. Native graphics at a 360x800dp phone size give real measured row heights. The
 * final check compares window bounds to prove that the second app row and its download button lie
 * inside the card. The test polls the main looper until the second app's title appears, then
 * asserts.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.card.AppCardView2
import com.brilatia.aegon.app.newcard.impl.widget.TopAppListCard
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.TopicInfoProtos
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.tencent.trpcprotocol.projecta.common.tagdetail.nano.TagDetailInfo
import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class TopicListActivityTest {
    // The topic's page: a list card of the two apps collected under it.
    private val api = LoopbackApi(mapOf(
        "get_topics" to { _ ->
            CommonCardData().apply {
                // One vertical item of dataType 1 holding two app entries; the test later expects
                // exactly one TopAppListCard built from it.
                data = arrayOf(CommonCardItem().apply {
                    type = "vertical"
                    title = "Co-op picks"
                    dataType = 1
                    data = listOf("com.example.duo" to "Duo Quest", "com.example.pair" to "Pair Racers").map { (pkg, name) ->
                        // Each app row with a score line and tags.
                        CardData().apply { appInfo = AppDetailInfo().apply {
                            // A score, a count and two tags fill each row's extra lines, so the
                            // row height is measured with them present.
                            packageName = pkg; title = name; commentScore = 4.5; commentTotal = 120
                            tags = arrayOf("Co-op", "Racing").map { TagDetailInfo().apply { this.name = it } }.toTypedArray()
                        } }
                    }.toTypedArray()
                })
            }
        },
    ))
    /**
     * Query strings of the recorded get_topics calls; the assertion below needs exactly one.
     */
    private val asked get() = api.calls("get_topics").map { it.query }

    @After
    fun stopServer() = api.close()

    /**
     * Flattens a view and all its descendants depth-first, the view itself first; used to find the
     * card and its rows by class.
     */
    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Collects the text of every TextView under a view, in child order; views that are neither
     * text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    @Test
    fun aTopicOpensItsPageWithItsHeaderAndTheAppsUnderIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A topic tapped on a comment card.
        val topic = TopicInfoProtos.TopicInfo().apply { topicId = "t42"; name = "Co-op nights"; description = "Games for two" }
        AppNavigator.openTopic(host, topic, false)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(TopicListActivity::class.java, started).setup().get()
        // Polls for up to ten seconds, idling the main looper and sleeping 10 ms each round. On
        // timeout it falls through, and the assertions below report what was shown.
        val end = System.currentTimeMillis() + 10_000
        while (!texts(activity.frameLayout).contains("Pair Racers") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // single() also fails if the page asked more than once; the message prints every query.
        assertTrue(asked.toString(), asked.single().contains("topic_id=t42"))
        assertEquals("Co-op nights", activity.topTitleView.text.toString())
        assertEquals("Games for two", activity.topDescriptionView.text.toString())
        val shown = texts(activity.frameLayout)
        assertTrue(shown.toString(), shown.containsAll(listOf("Duo Quest", "Pair Racers")))
        // On a phone (real fonts) the app-list card gives each row 80dp: the second row, with its Download button, lies inside the card.
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires exactly one app-list card. The AppCardView2 at index 1 under it is the
        // second row, the one most likely to overflow.
        val card = views(activity.frameLayout).filterIsInstance<TopAppListCard>().single()
        val row = views(card).filterIsInstance<AppCardView2>()[1]
        val button = row.findViewById<View>(R.id.download_btn)
        // The message prints all three rectangles, so a failure shows which bound overflowed.
        // height > 0 rules out a collapsed button, whose empty rectangle would fit anywhere.
        assertTrue("card ${card.boundsInWindow()}, row ${row.boundsInWindow()}, button ${button.boundsInWindow()}",
            card.boundsInWindow().contains(row.boundsInWindow()) && row.boundsInWindow().contains(button.boundsInWindow()) && button.height > 0)
    }
}

/*
 * Drives ChatActivity against a loopback "chat_robot_chat" handler that decodes each ChatReq and
 * answers by its type: "chat" gets hot words for a query listed in suggestions and otherwise a
 * text reply with a two-choice vote, "vote" gets a thanks, "common_pull" gets two earlier
 * messages, and any other type gets no message. Each test opens the chat from MainTabActivity with
 * AppNavigator.openChat, builds ChatActivity from the recorded intent, acts through its views or
 * presenter, and checks the requests recorded (through requests) together with the presenter's
 * message list, newest at index 0. Replies come off the main thread, so waitUntil drains the main
 * looper until a condition holds. HttpClient2.defaultConfig is global, so it is set before each
 * test and put back after.
 */
package com.brilatia.aegon.chat

import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.activity.MainTabActivity
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.brilatia.aegon.utils.AppNavigator
import com.google.protobuf.nano.MessageNano
import components.HttpClient2
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatMsg
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatReq
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.HotWord
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.HotWords
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Text
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.VoteItem
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.VoteItems
import app.chat.message.ChatMessageManager
import app.chat.message2.MessageItemType
import app.chat.message2.MessageMultipleItem
import app.chat.message3.MessageTextHotWordItemView
import app.schedule.ScheduledRunner
import app.chat.message3.TextMessageView
import app.chat.message3.VoteMessageView
import android.view.ViewGroup
import java.lang.ref.WeakReference
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    // the questions that the robot answers with suggested questions (hot words), and those words
    private val suggestions = mapOf(
        "what's hot?" to listOf("best racing games", "new puzzles"),
        "more ideas?" to listOf("w1", "w2", "w3", "w4", "w5", "w6"),
    )
    /**
     * Read when the test instance is built, before startServer replaces it, so stopServer can put
     * back whatever was there.
     */
    private val oldConfig = HttpClient2.defaultConfig
    // The chat robot: answers a "chat" request with one text reply, the session's "init" with
    // no message.
    private val api = LoopbackApi(mapOf("chat_robot_chat" to { body ->
        val req = MessageNano.mergeFrom(ChatReq(), body)
        ChatRsp().apply {
            retcode = 0
            msgs = when (req.type) {
                "chat" -> if (req.queryStr in suggestions) arrayOf(ChatMsg().apply {
                    messageId = "hot-1"
                    items = arrayOf(Item().apply {
                        type = "hot_word"
                        text = Text().apply { text = "people ask:" }
                        hotWords = HotWords().apply {
                            words = suggestions.getValue(req.queryStr).map { w -> HotWord().apply { text = w } }.toTypedArray()
                        }
                    })
                }) else arrayOf(ChatMsg().apply {
                    messageId = "reply-1"
                    items = arrayOf(Item().apply { type = "text"; text = Text().apply { text = "hi, how can I help?" } },
                        // was the answer helpful?
                        Item().apply {
                            type = "vote"
                            voteItems = VoteItems().apply {
                                // Votes 1 and 2; the vote test taps the first button and expects 1
                                // in the request.
                                items = arrayOf(VoteItem().apply { text = "Helpful"; vote = 1 }, VoteItem().apply { text = "Not helpful"; vote = 2 })
                            }
                        })
                })
                "vote" -> arrayOf(ChatMsg().apply {
                    messageId = "thanks-1"
                    items = arrayOf(Item().apply { type = "text"; text = Text().apply { text = "Thanks for telling us" } })
                })
                // the session's earlier messages, a page from the offset asked for
                "common_pull" -> arrayOf(ChatMsg().apply {
                    // The higher offset comes first, and the pull test expects the list to keep
                    // this order after the history line.
                    messageId = "old-2"; offset = 2
                    items = arrayOf(Item().apply { type = "text"; text = Text().apply { text = "any puzzle games?" } })
                }, ChatMsg().apply {
                    messageId = "old-1"; offset = 1
                    items = arrayOf(Item().apply { type = "text"; text = Text().apply { text = "hello" } })
                })
                else -> arrayOf()
            }
        }
    }))
    /**
     * Recomputed on each read: every recorded body of that command is decoded into a fresh
     * ChatReq, so it reflects all requests so far.
     */
    private val requests get() = api.requests("chat_robot_chat") { ChatReq() }

    @Before
    fun startServer() {
        // the app's own default config (another test may have left its own)
        HttpClient2.defaultConfig = AppRequestConfig()
    }

    @After
    fun stopServer() {
        api.close()
        HttpClient2.defaultConfig = oldConfig
    }

    /**
     * Polls every 10 ms for at most 10 seconds and returns quietly on timeout, so the asserts that
     * follow are what report a failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aTypedMessageIsSentWithTheSessionAndTheRobotsReplyJoinsTheList() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // openChat only records an intent on main, which the next line reads back.
        AppNavigator.openChat(main)
        val intent = shadowOf(main).nextStartedActivity
        val chat = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.presenter
        // the welcome item
        assertEquals(1, list.getMessages().size)

        // The spaces around the text check that the query is sent trimmed.
        chat.chatInputView.inputTv.setText("  which racing game is good?  ")
        chat.findViewById<android.view.View>(R.id.chat_send).performClick()
        // Three messages: the welcome, the sent message and the robot's reply.
        waitUntil { list.getMessages().size >= 3 }

        // single() fails if no "chat" request was sent, or more than one.
        val sent = requests.single { it.type == "chat" }
        assertEquals("which racing game is good?", sent.queryStr)
        assertEquals(list.sessionId, sent.sessionId)
        val messages = list.getMessages()
        // newest first: the reply, the sent message, the welcome
        assertEquals(3, messages.size)
        assertTrue(messages[1].chatMsg!!.isUserSend)
        assertEquals(sent.msgId, messages[1].chatMsg!!.messageId)
        assertEquals("hi, how can I help?", messages[0].chatMsg!!.items[0].text.text)
        // what the user sees: the bubbles of the list, newest at the bottom
        val rv = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)
        // The list is measured and laid out by hand at 1080 by 1920 px so that it creates views
        // for its rows; without this it may have no children to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // findView searches each row depth-first, and rows without a TextMessageView drop out.
        val bubbles = (0 until rv.childCount).mapNotNull { findView(rv.getChildAt(it), TextMessageView::class.java) }
        assertTrue(bubbles.map { it.messageTv.text.toString() }.containsAll(listOf("which racing game is good?", "hi, how can I help?")))
        // the robot's words are drawn in a colour that shows
        val reply = bubbles.single { it.messageTv.text.toString() == "hi, how can I help?" }.messageTv
        // An alpha of at least 0xB0 (176 of 255) passes; e.g. a colour of 0x99FFFFFF has alpha
        // 0x99, which is 153, and fails. The hex colour is the failure message.
        assertTrue(Integer.toHexString(reply.currentTextColor), Color.alpha(reply.currentTextColor) >= 0xB0)
        // the input is cleared once the message is in the list
        assertEquals("", chat.chatInputView.inputTv.text.toString())
    }

    @Test
    fun pullingTheListDownAtItsTopLoadsTheSessionsEarlierMessagesUnderAHistoryLine() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.presenter
        assertEquals(1, list.getMessages().size)
        val rv = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)
        fun layOut() {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
        }
        layOut()

        // a downward drag of the list, already at its top
        val t = SystemClock.uptimeMillis()
        // Down at y 400, move to y 600 and up: a 200 px downward drag with only 5 px of sideways
        // drift.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 400f, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 505f, 600f, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 505f, 600f, 0))
        val end = System.currentTimeMillis() + 10_000
        // The list is laid out again on each pass because the loaded messages add rows to it.
        while (list.getMessages().size < 4 && System.currentTimeMillis() < end) {
            layOut()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val pull = requests.single { it.type == "common_pull" }
        assertEquals(list.sessionId, pull.sessionId)
        // The pull asks for a page of 10 messages.
        assertEquals(10L, pull.limit)
        val messages = list.getMessages()
        // the welcome, the history line, then the earlier messages
        assertEquals(4, messages.size)
        // drop(2) skips the welcome and the history line.
        assertEquals(listOf("old-2", "old-1"), messages.drop(2).map { it.chatMsg!!.messageId })
        // drop(1) checks that the history line and both earlier messages carry historyMsg; the
        // welcome at index 0 is left out.
        assertTrue(messages.drop(1).all { it.historyMsg })
    }

    @Test
    fun textPastedNearTheStartOfALongInputIsTakenInWithoutACrash() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val input = chat.chatInputView.inputTv
        // A text of 10 characters, with the cursor placed after its first 2.
        input.setText("这是一段已经写好的话")
        input.setSelection(2)
        // twenty characters pasted at the cursor: past the limit, with the cursor (22) short of index 26
        input.text.insert(2, "推荐几款好玩的赛车游戏给我吧谢谢你啦朋友")
        // Only the first 13 characters are checked (the 2 before the cursor and the first 11
        // pasted), so the test holds whatever becomes of the rest of the input.
        assertTrue(input.text.toString(), input.text.startsWith("这是推荐几款好玩的赛车游戏"))
    }

    @Test
    fun anAppsCardLeftThirtySecondsWithNoDownloadSendsTheSessionsAutoAsk() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.presenter
        // the robot's last message: a card of apps to download
        list.addMessage(MessageMultipleItem(MessageItemType.MESSAGE,
            ChatMsg().apply { messageId = "apps-1"; items = arrayOf(Item().apply { type = "app" }) }, false))
        // Reflection reads the private field autoExitScheduler, so renaming that field breaks this
        // test.
        val timer = ChatMessageManager::class.java.getDeclaredField("autoExitScheduler")
            .apply { isAccessible = true }.get(list) as ScheduledRunner
        // Adding the app card must already have started the timer.
        assertTrue(timer.running)
        // the thirty seconds pass
        timer.callback()
        waitUntil { requests.any { it.type == "auto_ask" } }
        // Tears the presenter down once the request has been seen.
        list.onDestroy()

        assertEquals(list.sessionId, requests.single { it.type == "auto_ask" }.sessionId)
    }

    @Test
    fun aChatPageThatIsLeftIsNotKeptAliveByItsListsItemTypes() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        // Kept as a nullable var so that the test can drop its own reference below.
        var chat: ActivityController<ChatActivity>? =
            Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // A WeakReference does not keep the activity alive, so it reads null once the activity is
        // collected.
        val page = WeakReference(chat!!.get())

        // the user leaves the page, and the system lets go of it
        chat.pause().stop().destroy()
        chat = null
        // One System.gc() is no promise of a collection, so the looper is drained and gc asked for
        // ten times, 50 ms apart.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            System.gc()
            Thread.sleep(50)
        }

        // Null means nothing still held the activity after it was destroyed.
        assertNull(page.get())
    }

    /**
     * Depth-first search that checks the view itself first and returns the first match in child
     * order, or null.
     */
    private fun <T : View> findView(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findView(view.getChildAt(i), type)?.let { return it }
            }
        }
        return null
    }

    @Test
    fun aVoteOnTheRobotsReplyIsSentForThatReplyAndItsThanksJoinTheList() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.presenter
        val rv = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)
        fun layOut() {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
        }
        chat.chatInputView.inputTv.setText("which racing game is good?")
        chat.findViewById<View>(R.id.chat_send).performClick()
        waitUntil { list.getMessages().size >= 3 }
        layOut()
        // The vote view belongs to the robot's reply, the only message here with a "vote" item.
        val vote = findView(rv, VoteMessageView::class.java)!!
        // The inner list of vote buttons is laid out by hand at 1080 by 200 px so that its two
        // buttons get views.
        vote.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        vote.recyclerView.layout(0, 0, 1080, 200)
        assertEquals(2, vote.recyclerView.adapter!!.itemCount)

        // Child 0 is the first choice, "Helpful", whose vote is 1.
        vote.recyclerView.getChildAt(0).findViewById<View>(R.id.chat_vote_btn).performClick()
        waitUntil { list.getMessages().size >= 4 }

        val sent = requests.single { it.type == "vote" }
        // The vote names the reply it was cast on.
        assertEquals("reply-1", sent.voteInfo.messageId)
        assertEquals(1L, sent.voteInfo.vote)
        assertEquals(list.sessionId, sent.sessionId)
        assertEquals("Thanks for telling us", list.getMessages()[0].chatMsg!!.items[0].text.text)
        // one vote a reply: the buttons are off once it is recorded
        layOut()
        // The row is found again after a new layout, because the list may have rebound it.
        val rebound = findView(rv, VoteMessageView::class.java)!!
        rebound.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        rebound.recyclerView.layout(0, 0, 1080, 200)
        // Child 1 is the button that was not tapped, so this checks that every button is off, not
        // only the one pressed.
        assertEquals(false, rebound.recyclerView.getChildAt(1).findViewById<View>(R.id.chat_vote_btn).isEnabled)
    }

    @Test
    fun aReplyWithHotWordsShowsItsTextAndTheirChipsAndATappedChipIsSentAsTheNextQuestion() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.presenter
        val rv = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)
        fun layOut() {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 1920)
        }
        chat.chatInputView.inputTv.setText("what's hot?")
        chat.findViewById<View>(R.id.chat_send).performClick()
        waitUntil { list.getMessages().size >= 3 }
        layOut()

        val hot = findView(rv, MessageTextHotWordItemView::class.java)!!
        assertEquals("people ask:", hot.messageTv.text.toString())
        // Each pair is a chip's clickable root, whose visibility is checked, and the text inside
        // it.
        val chips = listOf(hot.hotWordRoot1 to hot.hotWordText1, hot.hotWordRoot2 to hot.hotWordText2,
            hot.hotWordRoot3 to hot.hotWordText3, hot.hotWordRoot4 to hot.hotWordText4)
        // two words: two chips, the other two hidden, no refresh (nothing else to swap in)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), chips.map { it.first.visibility })
        // Compared as a set, so the order of the two words on the chips is free.
        assertEquals(setOf("best racing games", "new puzzles"), chips.take(2).map { it.second.text.toString() }.toSet())
        assertEquals(View.GONE, hot.refreshIcon.visibility)

        val word = hot.hotWordText1.text.toString()
        // The click goes to the chip's root, not to its text.
        hot.hotWordRoot1.performClick()
        waitUntil { requests.count { it.type == "chat" } >= 2 }

        // Index 1 is the second "chat" request; the first was the typed "what's hot?".
        assertEquals(word, requests.filter { it.type == "chat" }[1].queryStr)
    }

    @Test
    fun aReplyWithMoreThanFourHotWordsShowsFourAndItsRefreshSwapsInTheOthers() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chat.presenter
        val rv = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)
        chat.chatInputView.inputTv.setText("more ideas?")
        chat.findViewById<View>(R.id.chat_send).performClick()
        waitUntil { list.getMessages().size >= 3 }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)

        val hot = findView(rv, MessageTextHotWordItemView::class.java)!!
        val chips = listOf(hot.hotWordRoot1 to hot.hotWordText1, hot.hotWordRoot2 to hot.hotWordText2,
            hot.hotWordRoot3 to hot.hotWordText3, hot.hotWordRoot4 to hot.hotWordText4)
        // The words on the chips that are visible right now.
        fun shown() = chips.filter { it.first.visibility == View.VISIBLE }.map { it.second.text.toString() }
        assertEquals(View.VISIBLE, hot.refreshIcon.visibility)
        val first = shown()
        // Four different words: no word is shown twice.
        assertEquals(4, first.toSet().size)

        hot.refreshIcon.performClick()

        // the two words not yet shown
        assertEquals((suggestions.getValue("more ideas?") - first.toSet()).toSet(), shown().toSet())
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun onAPhoneTheSendButtonAndTheNewConversationButtonLieOnTheScreen() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        AppNavigator.openChat(main)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val window = chat.window.decorView
        for (id in listOf(R.id.chat_send, R.id.chat_begin_new_conversation)) {
            val button = chat.findViewById<View>(id)
            // Position in the window: the button's left edge must be at least 0 and its right and
            // bottom edges within the window's width and height; the top edge is not checked.
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            assertTrue("${at.toList()} ${button.width}x${button.height}", button.width > 0 && button.height > 0 &&
                at[0] >= 0 && at[0] + button.width <= window.width && at[1] + button.height <= window.height)
        }
    }
}

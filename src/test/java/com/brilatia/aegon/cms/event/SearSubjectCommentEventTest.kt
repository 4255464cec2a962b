/*
 * Checks that SearSubjectCommentEvent carries a picked hashtag and its position through a
 * LocalBroadcastManager broadcast to its Receiver, and that a negative position never reaches the
 * callback. Each test first registers a receiver whose callback records (id, position) pairs in
 * received. It then calls broadcast and idles the main looper before checking the list.
 */
package com.brilatia.aegon.cms.event

import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearSubjectCommentEventTest {

    /**
     * JUnit makes a new test instance for each test method, so pairs recorded in one test never
     * show up in another.
     */
    private val received = mutableListOf<Pair<String, Int>>()

    private fun register() {
        val context = RuntimeEnvironment.getApplication()
        // The callback turns each delivered hashtag and position into an (id, position) pair, so a
        // single list comparison checks both values.
        val receiver = SearSubjectCommentEvent.Receiver(context) { info, position ->
            received.add(info.id to position)
        }
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(receiver, IntentFilter(SearSubjectCommentEvent.action))
    }

    private fun hashtag(id: String) = HashtagDetailInfoProtos.HashtagDetailInfo().apply { this.id = id }

    @Test
    fun pickedHashtagReachesTheEditorWithItsPosition() {
        register()
        SearSubjectCommentEvent.broadcast(RuntimeEnvironment.getApplication(), hashtag("tag-7"), 3)
        // LocalBroadcastManager delivers asynchronous broadcasts through the main looper, so
        // without this idle the callback would not have run yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("tag-7" to 3), received)
    }

    @Test
    fun negativePositionIsDropped() {
        register()
        SearSubjectCommentEvent.broadcast(RuntimeEnvironment.getApplication(), hashtag("tag-1"), -1)
        shadowOf(Looper.getMainLooper()).idle()
        // Broadcasting position -1 must leave the list empty.
        assertTrue(received.isEmpty())
    }
}

/*
 * Checks that a collect action run with false sets the handler's collected flag back to false.
 */
package comment2

import com.zendedex.community.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentMenuHandlerTest {
    @Test
    fun aFailedCollectTurnsTheCommentBackToNotCollected() {
        // The handler starts as collected, so the change is visible.
        val handler = CommentMenuHandler().apply { collected = true }

        CommentActionRunnable(handler, R.id.action_collect, false).run()

        assertEquals(false, handler.collected)
    }
}

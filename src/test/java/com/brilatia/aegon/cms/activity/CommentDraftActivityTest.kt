/*
 * Checks that a review saved as a comment draft is listed on CommentDraftActivity and opens in
 * SubmitCommentV2Activity when tapped. Posting it from that editor must finish the editor, empty
 * the draft table and empty the drafts list. The draft is stored as the JSON form of a comment
 * param. Both activities are built from intents, the second from the one the list tap starts.
 * Loading is asynchronous, so each step waits through waitUntil before it acts.
 */
package com.brilatia.aegon.cms.activity

import android.content.Intent
import android.os.Looper
import app.model.card.CommentParamFactory
import com.brilatia.aegon.db.dao.CommentDraftDao
import com.brilatia.aegon.db.dao.CommentInfoDao
import com.brilatia.aegon.db.table.CommentDraft
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.post.model.CommentParamV2
import com.brilatia.aegon.post.model.CommentParamV2Extra
import com.brilatia.proto.nano.AppDetailInfoProtos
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
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CommentDraftActivityTest {
    // The app's database outlives a test in this process: the drafts and pending comments made here
    // go with it.
    @After
    fun clearTables() {
        CommentDraftDao().deleteAll()
        // queryCommentInfos may give null, which the safe call skips; otherwise each pending
        // comment is deleted one at a time.
        CommentInfoDao.queryCommentInfos()?.forEach { CommentInfoDao.deleteCommentInfo(it) }
    }

    /**
     * Runs the main looper's queued tasks and sleeps 10 ms per round until the check holds or 10
     * seconds pass. It returns quietly on timeout, so the next assertion or lookup is what fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aDraftOpenedFromTheDraftsPageAndPostedLeavesThePage() {
        val context = RuntimeEnvironment.getApplication()
        // A review of a chess app kept as a draft.
        val app = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.chess"; title = "Chess" }
        val param = CommentParamFactory.buildCommentParam(app, CommentParamV2Extra(), 4)
        CommentParamV2.setCommentTitle(param, "Half a review")
        CommentParamV2.setCommentInfo(param, "Not done yet")
        // The draft row holds only the serialized param; the drafts page rebuilds the review from
        // this JSON.
        CommentDraftDao().insertOrUpdate(CommentDraft().apply { commentInfoJson = JsonUtils.toJsonWithExpose(param) })

        val drafts = Robolectric.buildActivity(CommentDraftActivity::class.java, Intent(context, CommentDraftActivity::class.java)).setup().get()
        waitUntil { drafts.adapter.data.isNotEmpty() }
        val list = drafts.findViewById<com.brilatia.aegon.widgets.MultiTypeRecyclerView>(R.id.multi_type_recycler_view).recyclerView!!
        // Adapter positions count header views first, so headerLayoutCount is the position of the
        // first draft row; waiting for its view holder makes sure the row is laid out before it is
        // clicked.
        waitUntil { list.findViewHolderForAdapterPosition(drafts.adapter.headerLayoutCount) != null }
        // A tap on the draft opens it in the editor, where it is posted.
        list.findViewHolderForAdapterPosition(drafts.adapter.headerLayoutCount)!!.itemView.performClick()
        // The tap starts the editor through the drafts activity, so the intent is read from its
        // shadow.
        val editorIntent = shadowOf(drafts).nextStartedActivity
        val editor = Robolectric.buildActivity(SubmitCommentV2Activity::class.java, editorIntent).setup().get()
        assertEquals("Half a review", editor.titleEdit.text.toString())
        // The editor inflates its items into this menu, which gives a clickable R.id.action_submit
        // without a real action bar.
        val menu = RoboMenu(editor)
        editor.onCreateOptionsMenu(menu)
        (menu.findItem(R.id.action_submit) as RoboMenuItem).click()
        // The editor finishing is the sign that the submit went through.
        assertTrue(editor.isFinishing)

        // The drafts page learns of the post only after the editor is gone, so the test waits for
        // its list to empty before it checks the table.
        waitUntil { drafts.adapter.data.isEmpty() }
        assertEquals(0, CommentDraftDao().queryAllSize())
        assertTrue(drafts.adapter.data.isEmpty())
    }
}

/*
 * Checks how CommentCallbacks filters a freshly loaded page of comments against the comments
 * already held by a CommentPresenter. The test fills the presenter's list, runs one page through
 * the callback's apply, and reads the comment ids of what the returned Observable emits first.
 */
package app.comment

import app.cms.CmsItemEntity
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommentCallbacksTest {

    /**
     * Builds a comment row holding a single item whose commentInfo carries the given id, the only
     * field the filtering compares here.
     */
    private fun comment(id: Long) = CmsItemEntity(1).apply {
        cmsList = CmsResponseProtos.CmsList().apply {
            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                commentInfo = CommentInfoProtos.CommentInfo().apply { this.id = id }
            })
        }
    }

    @Test
    fun aNextPageDropsTheCommentsAlreadyListedEvenWhenOneIsListedTwice() {
        val presenter = CommentPresenter()
        // The listed comments hold id 7 twice, so the filter must treat a repeated id as listed
        // and not trip over the duplicate.
        presenter.comments.addAll(listOf(comment(7), comment(8), comment(7)))
        val page = arrayListOf(comment(7), comment(9))

        // apply hands back an Observable, so the kept page is read with blockingFirst; from page
        // [7, 9] only 9 survives.
        val mapped = CommentCallbacks(presenter, 0).apply(page) as Observable<*>
        val kept = mapped.blockingFirst() as List<*>

        assertEquals(listOf(9L), kept.map { (it as CmsItemEntity).cmsList.itemList[0].commentInfo.id })
    }
}

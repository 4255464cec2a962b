/*
 * Runs saved comment drafts through CommentListMapper2 and checks the rows it builds for a user's
 * draft list. Each CommentDraft carries its content as a JSON string. The mapper's apply returns
 * an Observable whose first emission is the list of CommentPostParams, one per draft and in draft
 * order.
 */
package app.comment

import com.brilatia.aegon.db.table.CommentDraft
import com.brilatia.aegon.person.model.CommentPostParams
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommentListMapper2Test {

    /**
     * Only the cache id and the JSON are varied; lastUpdateTime is a fixed timestamp so every
     * draft has one.
     */
    private fun draft(cacheId: Int, json: String) = CommentDraft().apply {
        this.cacheId = cacheId
        commentInfoJson = json
        lastUpdateTime = 1_700_000_000_000L
    }

    @Suppress("UNCHECKED_CAST")
    private fun rowsOf(drafts: List<CommentDraft>): List<CommentPostParams> {
        // The mapper needs a UserCommentPresenter and a Context; Robolectric's application serves
        // as the context.
        val mapped = CommentListMapper2(UserCommentPresenter(), RuntimeEnvironment.getApplication()).apply(drafts)
        return (mapped as Observable<Any>).blockingFirst() as List<CommentPostParams>
    }

    @Test
    fun eachDraftIsListedWithItsTextAndTheValuesOfItsTags() {
        // The first draft's text holds two input tags, and each tag is replaced by its value
        // attribute, giving "Try Game A and Game B today". That text lands in sourceId, while the
        // title-only second draft puts its title in source.
        val rows = rowsOf(
            listOf(
                draft(1, """{"_draft_type":1,"_comment_info":"Try <input data-type=\"apk\" value=\"Game A\"/> and <input data-type=\"apk\" value=\"Game B\"/> today"}"""),
                draft(2, """{"_draft_type":2,"_comment_title":"Only a title"}""")
            )
        )

        assertEquals(2, rows.size)
        assertEquals("Try Game A and Game B today", rows[0].sourceId)
        assertEquals("Only a title", rows[1].source)
    }
}

package commentdraft

import com.brilatia.aegon.main.base.EmptyMarker
import com.brilatia.aegon.person.model.CommentPostParams

/**
 * The draft list screen as UserCommentPresenter and its observers see it: loading and its failure,
 * the loaded drafts, one draft's deletion (done or failed) and clearing every draft (done or
 * failed).
 */
interface CommentDraftView : EmptyMarker {
    fun showLoading()

    fun showLoadError()

    fun showDrafts(drafts: List<CommentPostParams>)

    fun updateDraft(draft: CommentPostParams)

    fun showDraftError()

    fun onResultSuccess()

    fun showResultError()
}

/*
 * Observable source that saves a comment draft. If the param carries a positive draft id and a
 * stored draft with that id exists, that draft is updated; otherwise a new CommentDraft is
 * created. In both cases the param serialized by JsonUtils.toJsonWithExpose becomes the draft's
 * stored JSON. It then insert-or-updates the row, refreshes DraftManager's draft count, and emits
 * the Integer result and completion unless the subscriber has disposed.
 */
package comment2;

import com.brilatia.aegon.db.dao.CommentDraftDao;
import com.brilatia.aegon.db.table.CommentDraft;
import com.brilatia.aegon.helper.gson.JsonUtils;
import com.brilatia.aegon.post.model.CommentParamV2;
import java.sql.SQLException;
import java.util.Date;
import io.reactivex.ObservableOnSubscribe;

public final class SaveDraftTask implements ObservableOnSubscribe {
    public final CommentParamV2 commentParam;
    public final DraftManager draftManager;

    public SaveDraftTask(DraftManager draftManager, CommentParamV2 commentParam) {
        this.draftManager = draftManager;
        this.commentParam = commentParam;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitter) throws SQLException {
        this.draftManager.getClass();
        CommentDraftDao commentDraftDao = new CommentDraftDao();
        CommentDraft commentDraft = null;
        // A draft id of 0 or less skips the lookup. For example, id 5 with no stored row also
        // leaves commentDraft null and yields a new draft. Only an existing draft gets its
        // last-update time set here.
        if (commentParam.getDraftId() > 0) {
            commentDraft = commentDraftDao.querySingleDraft(commentParam.getDraftId());
            if (commentDraft != null) {
                commentDraft.setCommentInfoJson(JsonUtils.toJsonWithExpose(commentParam));
                commentDraft.setLastUpdateTime(new Date().getTime());
            }
        }
        if (commentDraft == null) {
            commentDraft = new CommentDraft();
            commentDraft.setCommentInfoJson(JsonUtils.toJsonWithExpose(commentParam));
        }
        commentDraft.setCommentInfoJson(JsonUtils.toJsonWithExpose(commentParam));
        int result = commentDraftDao.insertOrUpdate(commentDraft);
        DraftManager.refreshDraftCount(commentDraftDao);
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onNext(Integer.valueOf(result));
            observableEmitter.onComplete();
        }
    }
}

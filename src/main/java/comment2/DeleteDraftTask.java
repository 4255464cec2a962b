/*
 * Observable source that deletes one comment draft by id on the subscribing thread. It then
 * refreshes DraftManager's static draft count before emitting the delete result as a single
 * Integer, followed by completion. Nothing is emitted if the subscriber has already disposed. An
 * SQLException from the delete propagates out of subscribe.
 */
package comment2;

import com.brilatia.aegon.db.dao.CommentDraftDao;
import java.sql.SQLException;
import io.reactivex.ObservableOnSubscribe;

public final class DeleteDraftTask implements ObservableOnSubscribe {
    public final int draftId;
    public final DraftManager draftManager;

    public DeleteDraftTask(DraftManager draftManager, int draftId) {
        this.draftManager = draftManager;
        this.draftId = draftId;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitter) throws SQLException {
        this.draftManager.getClass();
        CommentDraftDao commentDraftDao = new CommentDraftDao();
        int result = commentDraftDao.delete(draftId);
        DraftManager.refreshDraftCount(commentDraftDao);
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onNext(Integer.valueOf(result));
            observableEmitter.onComplete();
        }
    }
}

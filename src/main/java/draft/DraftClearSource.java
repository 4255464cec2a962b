package draft;

import com.brilatia.aegon.db.dao.CommentDraftDao;

import java.sql.SQLException;

import comment2.DraftManager;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes every comment draft, recomputes the static draft count, then emits whether any draft was
 * deleted as a Boolean.
 */
public final class DraftClearSource implements ObservableOnSubscribe {
    public final DraftManager draftManager;

    public DraftClearSource(DraftManager draftManager) {
        this.draftManager = draftManager;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter observableEmitter) throws SQLException {
        CommentDraftDao commentDraftDao = new CommentDraftDao();
        int deleted = commentDraftDao.deleteAll();
        DraftManager.refreshDraftCount(commentDraftDao);
        if (!observableEmitter.isDisposed()) {
            observableEmitter.onNext(Boolean.valueOf(deleted > 0));
            observableEmitter.onComplete();
        }
    }
}

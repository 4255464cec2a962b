/*
 * Does two separate jobs. As an RxJava ObservableOnSubscribe, it deletes all comment drafts,
 * refreshes the draft count, and then emits a single true followed by completion. As a grid span
 * lookup, it returns the span size stored on each adapter row. It falls back to 12 when the
 * adapter is null or the position lies past the data.
 */
package app.comment.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter;
import com.brilatia.aegon.db.dao.CommentDraftDao;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.cms.CmsItemEntity;
import comment2.DraftManager;
import io.reactivex.internal.operators.observable.ObservableCreate;
import java.sql.SQLException;
import java.util.List;
import io.reactivex.ObservableOnSubscribe;

public final class CmsSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup, ObservableOnSubscribe {
    public final Object adapter;

    public CmsSpanSizeLookup(Object obj) {
        adapter = obj;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter observableEmitterHolder) throws SQLException {
        CommentDraftDao dao = new CommentDraftDao();
        dao.deleteAll();
        DraftManager.refreshDraftCount(dao);
        if (!observableEmitterHolder.isDisposed()) {
            observableEmitterHolder.onNext(Boolean.TRUE);
            observableEmitterHolder.onComplete();
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // The adapter is cast on every call, so it must be a MultipleItemCMSAdapter or null. For
        // example, with 5 data rows, position 3 returns row 3's spanSize, and position 5 falls
        // through to 12.
        BaseQuickAdapter baseQuickAdapter = (MultipleItemCMSAdapter) adapter;
        if (baseQuickAdapter != null) {
            List list = baseQuickAdapter.getData();
            if (list.size() > position) {
                return ((CmsItemEntity) list.get(position)).spanSize;
            }
        }
        return 12;
    }
}

/*
 * Lazily created singleton that keeps a static count of saved comment drafts. refreshDraftCount
 * reads the size of the draft table and falls back to 0 if the query throws SQLException. The
 * constructor subscribes once to an Observable built from DelegatingListener. That Observable runs
 * on the io scheduler, is observed on the main thread, and has its errors mapped by ErrorMapper
 * before results reach CommentConsumer.
 */
package comment2;

import android.content.Context;

import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.db.dao.CommentDraftDao;
import com.brilatia.aegon.pages.DelegatingListener;
import com.community.application.CommunityApplicationLike;

import java.sql.SQLException;


public final class DraftManager {
    public static int draftCount;
    public static DraftManager instance;

    public static DraftManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each constructing one.
        if (instance == null) {
            synchronized (DraftManager.class) {
                if (instance == null) {
                    instance = new DraftManager();
                }
            }
        }
        return instance;
    }

    public static void refreshDraftCount(CommentDraftDao commentDraftDao) {
        try {
            draftCount = commentDraftDao.queryAllSize();
        } catch (SQLException e) {
            e.printStackTrace();
            draftCount = 0;
        }
    }

    public DraftManager() {
        io.reactivex.Observable observable = new io.reactivex.internal.operators.observable.ObservableCreate<>(new DelegatingListener(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
        io.reactivex.Observable scheduled = observable.unsubscribeOn(scheduler);
        Context context = CommunityApplicationLike.Companion.getContext();
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled, new ErrorMapper(context), false).subscribe(new CommentConsumer());
    }
}

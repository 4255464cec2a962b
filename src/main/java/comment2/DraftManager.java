package comment2;

import android.content.Context;

import com.brilatia.aegon.app.activity.CardFactory;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.db.dao.CommentDraftDao;
import com.brilatia.aegon.pages.DelegatingListener;
import com.community.application.CommunityApplicationLike;

import io.reactivex.internal.operators.observable.b_2;
import io.reactivex.internal.operators.observable.i_2;
import io.reactivex.internal.operators.observable.j_2;
import io.reactivex.internal.operators.observable.n_2;

import java.sql.SQLException;

import pool.SchedulerPool;
import results.ResultScheduler;
import rx.ObservableSource;
import threads.WorkScheduler;

/**
 * Holds the comment draft count in a static field, which the save and delete tasks rewrite after
 * each change.
 */
public final class DraftManager {
    public static int draftCount;
    public static DraftManager instance;

    /**
     * The constructor's pipeline setup runs once, on the first call that finds instance null.
     */
    public static DraftManager getInstance() {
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
        // The pipeline starts from a DelegatingListener bound to this manager and uses
        // WorkScheduler and ResultScheduler.
        i_2 observable = new b_2<>(new DelegatingListener(this)).f(io.reactivex.schedulers.Schedulers.io()).d(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ObservableSource scheduler = SchedulerPool.shared;
        n_2 scheduled = CardFactory.create(scheduler, "scheduler is null", observable, scheduler);
        Context context = CommunityApplicationLike.Companion.getContext();
        // Errors pass through an ErrorMapper built with the application context, and the result
        // goes to CommentConsumer.
        new j_2<>(scheduled, new ErrorMapper(context)).a(new CommentConsumer());
    }
}

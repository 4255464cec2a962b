package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.content.DialogInterface;

import app.comment.AddTagResultHandler;
import app.comment.BooleanResultObserver;
import app.comment.UserCommentPresenter;
import comment2.DraftManager;
import com.brilatia.aegon.app.activity.CardFactory;
import com.brilatia.aegon.app.client.ErrorMapper;
import draft.DraftClearSource;
import rx.WorkScheduler;
import schedulers.SchedulerPool;

/**
 * Confirmation-dialog handler that clears all comment drafts.
 */
public final class DraftClearClickListener implements DialogInterface.OnClickListener {
    public final CommentDraftActivity activity;

    public DraftClearClickListener(CommentDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultIndex = CommentDraftActivity.DEFAULT_INDEX;
        CommentDraftActivity commentDraftActivity = this.activity;
        Context context = commentDraftActivity.context;
        UserCommentPresenter userCommentPresenter = commentDraftActivity.draftController;
        // Only runs while the presenter has a view attached. After detach the click does nothing.
        if (userCommentPresenter.view != null) {
            // Clears the drafts in the background and hands the result to the presenter.
            DraftManager draftManager = DraftManager.getInstance();
            draftManager.getClass();
            DraftClearSource source = new DraftClearSource(draftManager);
            io.reactivex.internal.operators.observable.i_2 observed = new io.reactivex.internal.operators.observable.b_2<>(source)
                    .f(io.reactivex.schedulers.Schedulers.io()).d(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            WorkScheduler scheduler = SchedulerPool.scheduler;
            io.reactivex.internal.operators.observable.n_2 scheduled = CardFactory.create(scheduler,
                    "scheduler is null", observed, scheduler);
            ErrorMapper errorMapper = new ErrorMapper(context);
            io.reactivex.internal.operators.observable.j_2 mapped = new io.reactivex.internal.operators.observable.j_2<>(scheduled,
                    errorMapper);
            AddTagResultHandler resultHandler = new AddTagResultHandler(userCommentPresenter, 0);
            // The handler and the observer both hold the presenter read above. The view check is
            // not repeated when the result arrives.
            new io.reactivex.internal.operators.observable.c_2<>(mapped, resultHandler).a(new BooleanResultObserver(userCommentPresenter));
        }
    }
}

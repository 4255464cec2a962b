/*
 * Dialog button handler on the comment draft screen. It builds a draft-clearing source from the
 * draft manager, runs it off the main thread, maps its errors, and hands the outcome to the
 * screen's draft presenter. The whole chain is built and subscribed on each click.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;
import android.content.DialogInterface;

import app.comment.AddTagResultHandler;
import app.comment.BooleanResultObserver;
import app.comment.UserCommentPresenter;
import comment2.DraftManager;
import com.brilatia.aegon.app.client.ErrorMapper;
import draft.DraftClearSource;
public final class DraftClearClickListener implements DialogInterface.OnClickListener {
    public final CommentDraftActivity activity;

    public DraftClearClickListener(CommentDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentDraftActivity commentDraftActivity = this.activity;
        Context context = commentDraftActivity.context;
        UserCommentPresenter userCommentPresenter = commentDraftActivity.draftController;
        // When getPresenter() returns null the click does nothing and no clearing starts.
        if (userCommentPresenter.getPresenter() != null) {
            // Clears the drafts in the background and hands the result to the presenter.
            DraftManager draftManager = DraftManager.getInstance();
            draftManager.getClass();
            DraftClearSource source = new DraftClearSource(draftManager);
            // Work runs on the IO scheduler and results are delivered on the Android main thread,
            // so the observer may update views.
            io.reactivex.Observable observed = new io.reactivex.internal.operators.observable.ObservableCreate<>(source)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            // Disposal is also moved to the IO scheduler, so cancelling does not run the source's
            // cleanup on the main thread.
            io.reactivex.Observable scheduled = observed.unsubscribeOn(scheduler);
            ErrorMapper errorMapper = new ErrorMapper(context);
            // Errors go to the ErrorMapper, whose returned observable replaces the failed stream;
            // with false, only Exception throwables are mapped and other Throwables still reach
            // onError.
            io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(scheduled,
                    errorMapper, false);
            AddTagResultHandler resultHandler = new AddTagResultHandler(userCommentPresenter, 0);
            // The handler built with 0 runs when the chain is subscribed, the dispose hook is an
            // empty action, and the observer built from the same presenter receives the result.
            new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(mapped, resultHandler, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribe(new BooleanResultObserver(userCommentPresenter));
        }
    }
}

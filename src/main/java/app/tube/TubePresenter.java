/*
 * A presenter for a RecommendView whose one method builds and starts an RxJava chain. The chain
 * runs a DeleteDraftTask for the given draft id on the io scheduler and delivers its result on the
 * Android main thread to a CommentDraftCallback.
 */
package app.tube;

import android.content.Context;

import comment2.DeleteDraftTask;
import comment2.DraftManager;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.activity.MainTabReceiverCallback;
import com.brilatia.aegon.main.base.Releasable;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import views.RecommendView;

public final class TubePresenter extends Releasable<RecommendView> {

    public final void loadTube(int draftId, Context context) {
        // With no view attached, nothing is subscribed and no draft is touched.
        if (getPresenter() == null) {
            return;
        }

        DraftManager draftManager = DraftManager.getInstance();
        DeleteDraftTask commentDraftTask = new DeleteDraftTask(draftManager, draftId);
        // Subscribing runs DeleteDraftTask, which holds the shared DraftManager instance and the
        // draft id.
        ObservableCreate source = new ObservableCreate<>(commentDraftTask);
        MainTabReceiverCallback receiverCallback = new MainTabReceiverCallback(this);
        // MainTabReceiverCallback runs when the chain is subscribed; the work itself happens on
        // io, and the results are observed on the main thread, where CommentDraftCallback sends
        // its broadcast.
        io.reactivex.Observable scheduled = source.doOnSubscribe(receiverCallback)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Scheduler scheduler = Schedulers.io();
        // Disposal is also moved to io, so the main thread does not run the upstream teardown.
        io.reactivex.Observable unsubscribed = scheduled.unsubscribeOn(scheduler);
        ErrorMapper errorMapper = new ErrorMapper(context);
        // Upstream errors are passed to errorMapper, which returns the source to continue with;
        // with allowFatal false, every Throwable is passed to it.
        new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(unsubscribed, errorMapper, false).subscribe(new CommentDraftCallback(context, draftId));
    }
}

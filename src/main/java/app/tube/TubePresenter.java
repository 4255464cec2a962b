package app.tube;

import android.content.Context;

import comment2.DeleteDraftTask;
import comment2.DraftManager;
import com.brilatia.aegon.app.activity.RxOutlines;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.activity.MainTabReceiverCallback;
import com.brilatia.aegon.main.base.Releasable;

import io.reactivex.internal.operators.observable.ObservableCreate;
import mainthread.AndroidSchedulers;
import io.reactivex.Scheduler;
import schedulers.SchedulerPool;
import threads.WorkerScheduler;
import views.RecommendView;

public final class TubePresenter extends Releasable<RecommendView> {

    /**
     * Does nothing without an attached view, so no draft work starts after release.
     */
    public final void loadTube(int draftId, Context context) {
        if (view == null) {
            return;
        }

        DraftManager draftManager = DraftManager.getInstance();
        DeleteDraftTask commentDraftTask = new DeleteDraftTask(draftManager, draftId);
        ObservableCreate source = new ObservableCreate<>(commentDraftTask);
        MainTabReceiverCallback receiverCallback = new MainTabReceiverCallback(this);
        io.reactivex.internal.operators.observable.i_2 scheduled = new io.reactivex.internal.operators.observable.c_2<>(source, receiverCallback)
                .f(WorkerScheduler.get()).d(AndroidSchedulers.mainThread());
        // Unsubscription is moved to the background pool rather than running on the thread that
        // disposes.
        Scheduler scheduler = SchedulerPool.background;
        io.reactivex.internal.operators.observable.n_2 unsubscribed = RxOutlines.unsubscribeOn(scheduler, "scheduler is null",
                scheduled, scheduler);
        // Errors pass through an ErrorMapper built from this context. On success,
        // CommentDraftCallback broadcasts removal of draftId.
        ErrorMapper errorMapper = new ErrorMapper(context);
        new io.reactivex.internal.operators.observable.j_2<>(unsubscribed, errorMapper).a(new CommentDraftCallback(context, draftId));
    }
}

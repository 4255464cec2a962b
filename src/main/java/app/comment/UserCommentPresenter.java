/*
 * Loads the locally saved comment drafts and shows them on the attached CommentDraftView.
 * loadComments reads all drafts on an io thread, maps them to list rows with CommentListMapper2,
 * and delivers them on the main thread. It shows loading when subscribed, an error view on
 * failure, and the drafts on success.
 */
package app.comment;

import android.content.Context;

import app.error.ServiceException;
import commentdraft.CommentDraftView;
import com.brilatia.aegon.app.client.ErrorMapper;
import com.brilatia.aegon.main.base.Releasable;
import comment2.DraftManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.List;

public final class UserCommentPresenter extends Releasable<CommentDraftView>
{
  public final void loadComments(Context context)
  {
    // Without an attached view nothing is loaded, because every callback below calls into
    // getPresenter().
    if (getPresenter() == null)
      return;
    DraftManager draftManager = DraftManager.getInstance();
    draftManager.getClass();
    CacheQueryTask cacheQueryTask = new CacheQueryTask(draftManager);
    // CacheQueryTask reads every CommentDraft and refreshes the draft count. flatMap then turns
    // that list into one list of CommentPostParams rows.
    Observable source = new io.reactivex.internal.operators.observable.ObservableCreate<>(cacheQueryTask).flatMap(new CommentListMapper2(this, context));
    ObjectHelper.requireNonNull(source, "source is null");
    // Reading and mapping run on io, view updates run on the Android main thread, and disposal
    // runs on io.
    io.reactivex.Observable observed = source.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
    io.reactivex.Observable unsubscribed = observed.unsubscribeOn(scheduler);
    ErrorMapper errorMapper = new ErrorMapper(context);
    // A failure is passed to the ErrorMapper, and the observable it returns takes over the stream.
    io.reactivex.Observable mapped = new io.reactivex.internal.operators.observable.ObservableOnErrorNext<>(unsubscribed, errorMapper, false);
    // DownloadListLoader serves here only as the onSubscribe consumer, handing the subscription's
    // Disposable to this presenter's addDisposable.
    DownloadListLoader interceptor = new DownloadListLoader(this);
    new io.reactivex.internal.operators.observable.ObservableDoOnLifecycle<>(mapped, interceptor, io.reactivex.internal.functions.Functions.EMPTY_ACTION).subscribe(new androidx.datastore.preferences.protobuf.n_2()
    {
      @Override
      public final void a(Disposable disposable)
      {
        UserCommentPresenter.this.getPresenter().showLoading();
      }

      @Override
      public final void b(ServiceException exception)
      {
        UserCommentPresenter.this.getPresenter().showLoadError();
      }

      @Override
      public final void c(Object obj)
      {
        List drafts = (List)obj;
        UserCommentPresenter.this.getPresenter().showDrafts(drafts);
      }
    });
  }
}

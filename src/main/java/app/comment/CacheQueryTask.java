package app.comment;

import com.brilatia.aegon.db.dao.CommentDraftDao;
import com.brilatia.aegon.db.table.CommentDraft;
import com.chad.library.adapter.base.BaseQuickAdapter;

import comment2.DraftManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.message.NotifyMessageFragment;
import io.reactivex.ObservableOnSubscribe;

import java.sql.SQLException;
import java.util.List;

/**
 * One object serving three roles. Each method casts target to the type its role expects, so target
 * must be a HashtagPresenter2, a DraftManager or a NotifyMessageFragment to match the method that will
 * be called.
 */
public final class CacheQueryTask implements Consumer, BaseQuickAdapter.RequestLoadMoreListener, ObservableOnSubscribe
{
  public final Object target;

  public CacheQueryTask(Object obj)
  {
    this.target = obj;
  }

  @Override
  public void accept(Object obj)
  {
    Disposable disposable = (Disposable)obj;
    ((HashtagPresenter2)this.target).addDisposable(disposable);
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter emitter) throws SQLException
  {
    ((DraftManager)this.target).getClass();
    CommentDraftDao commentDraftDao = new CommentDraftDao();
    List<CommentDraft> commentDraftList = commentDraftDao.queryAll();
    DraftManager.refreshDraftCount(commentDraftDao);
    // The draft query and the count refresh have already run by this point. A disposed emitter
    // only misses the result.
    if (!emitter.isDisposed()) {
      emitter.onNext(commentDraftList);
      emitter.onComplete();
    }
  }

  @Override
  public void onLoadMoreRequested()
  {
    NotifyMessageFragment fragment = (NotifyMessageFragment)this.target;
    // Pull-to-refresh stays off while the next page loads. requestUrl takes the next-page URL
    // before loadData is called.
    fragment.swipeRefreshLayout.setEnabled(false);
    fragment.requestUrl = fragment.paging.nextUrl;
    fragment.loadNotifyList(false, false);
  }
}

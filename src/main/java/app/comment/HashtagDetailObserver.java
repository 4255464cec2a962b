/*
 * Delivers a page of hashtag results to the HashtagDetailView. a passes the refresh flag to
 * setFollowed, and b forwards the ServiceException to showHashtagError. On a refresh, c first
 * pushes the presenter's stored hashtagInfo when it is present, then shows the list.
 */
package app.comment;

import android.text.TextUtils;

import app.error.ServiceException;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class HashtagDetailObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final boolean refresh;
  public final HashtagPresenter2 presenter;

  public HashtagDetailObserver(HashtagPresenter2 presenter, boolean refresh, int paramInt)
  {
    this.presenter = presenter;
    this.refresh = refresh;
  }

  @Override
  public final void a(Disposable disposable)
  {
    this.presenter.getPresenter().setFollowed(this.refresh);
  }

  @Override
  public final void b(ServiceException exception)
  {
    this.presenter.getPresenter().showHashtagError(exception);
  }

  @Override
  public final void c(Object obj)
  {
    List hashtags = (List)obj;
    HashtagPresenter2 hashtagPresenter = this.presenter;
    if (this.refresh)
    {
      HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo = hashtagPresenter.hashtagInfo;
      if (hashtagInfo != null)
        hashtagPresenter.getPresenter().updateHashtagInfo(hashtagInfo);
    }
    // The last argument is true when nextUrl is null or empty, which the paging callback sets when
    // the response carries no next URL.
    hashtagPresenter.getPresenter().showHashtags(hashtags, this.refresh, TextUtils.isEmpty(hashtagPresenter.nextUrl));
  }
}

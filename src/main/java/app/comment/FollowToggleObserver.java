/*
 * Applies a finished follow or unfollow of a hashtag to the held HashtagDetailInfo and shows it
 * again. A ServiceException only shows the empty state and leaves the info unchanged.
 */
package app.comment;

import app.error.ServiceException;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

public final class FollowToggleObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final boolean follow;
  public final HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo;
  public final HashtagPresenter2 presenter;

  public FollowToggleObserver(HashtagPresenter2 presenter, HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo, boolean follow)
  {
    this.presenter = presenter;
    this.hashtagInfo = hashtagInfo;
    this.follow = follow;
  }

  @Override
  public final void b(ServiceException exception)
  {
    this.presenter.getPresenter().showEmpty();
  }

  @Override
  public final void c(Object obj)
  {
    Boolean result = (Boolean)obj;
    HashtagDetailInfoProtos.HashtagDetailInfo info = this.hashtagInfo;
    // Assigns follow to isFollow and branches on the new value. For example, a followCount of 10
    // becomes 11 on follow and 9 on unfollow.
    if (info.isFollow = this.follow)
      info.followCount += 1L;
    else
      info.followCount -= 1L;
    this.presenter.getPresenter().showHashtagInfo(info);
  }
}

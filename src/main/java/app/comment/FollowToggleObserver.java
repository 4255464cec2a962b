package app.comment;

import app.error.ServiceException;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;

public final class FollowToggleObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final boolean follow;
  public final HashtagDetailInfoProtos.HashtagDetailInfo hashtagInfo;
  public final HashtagPresenter2 presenter;

  public FollowToggleObserver(HashtagPresenter2 paramHashtagPresenter2, HashtagDetailInfoProtos.HashtagDetailInfo paramHashtagDetailInfo, boolean paramBoolean)
  {
    this.presenter = paramHashtagPresenter2;
    this.hashtagInfo = paramHashtagDetailInfo;
    this.follow = paramBoolean;
  }

  @Override
  public final void b(ServiceException paramServiceException)
  {
    // The hashtag info and its count stay unchanged on failure.
    this.presenter.getPresenter().showEmpty();
  }

  @Override
  public final void c(Object paramObject)
  {
    Boolean result = (Boolean)paramObject;
    HashtagDetailInfoProtos.HashtagDetailInfo localHashtagDetailInfo = this.hashtagInfo;
    // This is an assignment, not a comparison: isFollow takes the requested state and followCount
    // moves one step that way. Applying the same state twice counts twice.
    if (localHashtagDetailInfo.isFollow = this.follow)
      localHashtagDetailInfo.followCount += 1L;
    else
      localHashtagDetailInfo.followCount -= 1L;
    this.presenter.getPresenter().showHashtagInfo(localHashtagDetailInfo);
  }
}

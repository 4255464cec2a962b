package app.comment;

import app.error.ServiceException;

public final class BooleanResultObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final UserCommentPresenter presenter;

  public BooleanResultObserver(UserCommentPresenter paramUserCommentPresenter)
  {
    this.presenter = paramUserCommentPresenter;
  }

  @Override
  public final void b(ServiceException paramServiceException)
  {
    this.presenter.getPresenter().showResultError();
  }

  @Override
  public final void c(Object paramObject)
  {
    // Only true reaches onResultSuccess. False changes nothing, and errors show showResultError.
    if ((Boolean)paramObject)
      this.presenter.getPresenter().onResultSuccess();
  }
}

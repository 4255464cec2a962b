/*
 * Passes a boolean service result to the comment draft view. A ServiceException shows the result
 * error, and a true result calls onResultSuccess while false does nothing.
 */
package app.comment;

import app.error.ServiceException;

public final class BooleanResultObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final UserCommentPresenter presenter;

  public BooleanResultObserver(UserCommentPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public final void b(ServiceException exception)
  {
    this.presenter.getPresenter().showResultError();
  }

  @Override
  public final void c(Object result)
  {
    if ((Boolean)result)
      this.presenter.getPresenter().onResultSuccess();
  }
}

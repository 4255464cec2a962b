/*
 * Handles an integer count returned by a draft service call. A ServiceException shows the draft
 * error, and a count above zero passes the stored CommentPostParams to updateDraft, while zero or
 * less does nothing.
 */
package app.comment;

import app.error.ServiceException;
import com.brilatia.aegon.person.model.CommentPostParams;

public final class CommentCountObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final UserCommentPresenter presenter;
  public final CommentPostParams entry;

  public CommentCountObserver(UserCommentPresenter presenter, CommentPostParams entry)
  {
    this.presenter = presenter;
    this.entry = entry;
  }

  @Override
  public final void b(ServiceException exception)
  {
    this.presenter.getPresenter().showDraftError();
  }

  @Override
  public final void c(Object count)
  {
    if (((Integer)count).intValue() > 0)
      this.presenter.getPresenter().updateDraft(this.entry);
  }
}

package app.comment;

import app.error.ServiceException;
import com.brilatia.aegon.person.model.CommentPostParams;

public final class CommentCountObserver extends androidx.datastore.preferences.protobuf.n_2
{
  public final UserCommentPresenter presenter;
  public final CommentPostParams entry;

  public CommentCountObserver(UserCommentPresenter paramUserCommentPresenter, CommentPostParams paramCommentPostParams)
  {
    this.presenter = paramUserCommentPresenter;
    this.entry = paramCommentPostParams;
  }

  @Override
  public final void b(ServiceException paramServiceException)
  {
    this.presenter.getPresenter().showDraftError();
  }

  @Override
  public final void c(Object paramObject)
  {
    // Only a positive count updates the entry. Zero or negative leaves the view untouched.
    if (((Integer)paramObject).intValue() > 0)
      this.presenter.getPresenter().updateDraft(this.entry);
  }
}

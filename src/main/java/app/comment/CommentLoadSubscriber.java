/*
 * Delivers the outcome of one comment page load to the view of a shared CommentPageState, using
 * its refresh flag and pageUrl as written by ReferredCommentSubscriber and
 * CommentResponseCallback.
 */
package app.comment;

import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.n_2;

import java.util.List;

import io.reactivex.disposables.Disposable;
import app.error.ServiceException;

public final class CommentLoadSubscriber extends n_2 {
    public final int position;
    public final CommentPageState presenter;

    public CommentLoadSubscriber(CommentPageState commentPageState, int i, final int position) {
        this.presenter = commentPageState;
        this.position = position;
    }

    @Override
    public final void a(final Disposable event) {
        this.presenter.getPresenter().setLoadingMore(this.presenter.refresh);
    }

    @Override
    public final void b(final ServiceException ex) {
        this.presenter.getPresenter().showNoMore();
    }

    @Override
    public final void c(final Object o) {
        final List list = (List) o;
        // The last-page flag is true when pageUrl is null or empty; the list is shown at the
        // position given at construction.
        this.presenter.getPresenter().showPage(this.position, list, TextUtils.isEmpty(this.presenter.pageUrl));
    }
}

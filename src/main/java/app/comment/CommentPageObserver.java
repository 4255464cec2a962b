/*
 * Forwards each stage of one comment load started by CommentPresenter.fetchComments to the
 * presenter's attached CommentRequestListener. Subscription turns on the loading state and a
 * ServiceException is shown as an error. A delivered list either replaces the shown list or is
 * passed on together with the presenter's comments and an end-of-paging flag.
 */
package app.comment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.error.ServiceException;
import app.listview.CommentRequestListener;

public final class CommentPageObserver extends androidx.datastore.preferences.protobuf.n_2 {
    public final CommentPresenter presenter;
    public final boolean replace;
    public final boolean append;

    public CommentPageObserver(CommentPresenter presenter, boolean append, int orderType, int filterType, boolean replace) {
        this.presenter = presenter;
        this.append = append;
        this.replace = replace;
    }

    @Override
    public final void a(io.reactivex.disposables.Disposable disposable) {
        this.presenter.getPresenter().setLoading(this.append);
    }

    @Override
    public final void b(ServiceException serviceException) {
        this.presenter.getPresenter().showError(serviceException);
    }

    @Override
    public final void c(Object obj) {
        List list = (List) obj;
        if (this.replace) {
            this.presenter.getPresenter().showList(list);
            return;
        }
        CommentRequestListener commentRequestListener = this.presenter.getPresenter();
        boolean append = this.append;
        ArrayList arrayList = this.presenter.comments;
        // True when nextPageUrl is null or "", which CommentResponseCallback2 sets when the
        // response carries no next URL.
        boolean empty = TextUtils.isEmpty(this.presenter.nextPageUrl);
        commentRequestListener.showLoadResult(append, list, arrayList, empty);
    }
}

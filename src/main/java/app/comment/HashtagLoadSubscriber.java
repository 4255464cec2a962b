/*
 * Delivers a hashtag article page load to the view of a shared HashtagPresenter. It passes the
 * refresh flag to setHasMore when handed a Disposable, hides loading on a ServiceException, and
 * shows a List result.
 */
package app.comment;

import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.n_2;

import java.util.List;

import io.reactivex.disposables.Disposable;
import app.error.ServiceException;

public final class HashtagLoadSubscriber extends n_2 {
    public final HashtagPresenter presenter;
    public final boolean refresh;

    public HashtagLoadSubscriber(HashtagPresenter hashtagPresenter, final boolean refresh) {
        this.presenter = hashtagPresenter;
        this.refresh = refresh;
    }

    @Override
    public final void a(final Disposable event) {
        this.presenter.getPresenter().setHasMore(refresh);
    }

    @Override
    public final void c(final Object o) {
        final List list = (List) o;
        // The page counts as the last when cursorUrl is null or empty.
        this.presenter.getPresenter().showArticlesPage(list, TextUtils.isEmpty(this.presenter.cursorUrl));
    }

    @Override
    public final void b(final ServiceException ex) {
        this.presenter.getPresenter().hideLoading();
    }
}

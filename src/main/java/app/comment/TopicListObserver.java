/*
 * Passes a feed load for a SearchKeywordState to its view. A Disposable calls setFavorited with
 * the load-more flag, and an error shows a feed error. A result list is shown with isLoadMore and
 * a last-page flag, which is true when presenter.nextUrl is empty, as PagedResponseCallback2
 * leaves it when paging has no next URL. The nextUrl argument is not stored.
 */
package app.comment;

import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.n_2;

import io.reactivex.disposables.Disposable;
import app.error.ServiceException;

import java.util.List;

public final class TopicListObserver extends n_2 {
    public final boolean isLoadMore;
    public final SearchKeywordState presenter;

    public TopicListObserver(SearchKeywordState presenter, boolean isLoadMore, String nextUrl) {
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void a(Disposable apiEvent) {
        presenter.getPresenter().setFavorited(isLoadMore);
    }

    @Override
    public final void b(ServiceException e) {
        presenter.getPresenter().showFeedError(e);
    }

    @Override
    public final void c(Object o) {
        List obj = (List) o;
        presenter.getPresenter().showFeeds(obj, isLoadMore, TextUtils.isEmpty(presenter.nextUrl));
    }
}

/*
 * A received Disposable hides the cards on the SearchPresenter's view. A result list of keyword
 * strings is then wrapped into RecommendPhrase items and appended. Errors are dropped, so after a
 * failure the cards stay hidden.
 */
package app.comment;

import androidx.datastore.preferences.protobuf.n_2;

import io.reactivex.disposables.Disposable;
import app.error.ServiceException;

import java.util.List;

public final class SearchKeywordObserver extends n_2 {
    public final SearchPresenter presenter;

    public SearchKeywordObserver(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void b(ServiceException e) {
    }

    @Override
    public final void a(Disposable event) {
        presenter.getPresenter().hideCards();
    }

    @Override
    public final void c(Object o) {
        List keywordData = (List) o;
        presenter.getPresenter().appendCards(SearchPresenter.toKeywordItems(presenter, keywordData));
    }
}

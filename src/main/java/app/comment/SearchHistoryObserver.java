/*
 * Shows a result list of keyword strings as cards on the SearchPresenter's view, after each is
 * wrapped in a RecommendPhrase by toKeywordItems; a ServiceException is ignored.
 */
package app.comment;

import androidx.datastore.preferences.protobuf.n_2;

import app.error.ServiceException;

import java.util.List;

public final class SearchHistoryObserver extends n_2 {
    public final SearchPresenter presenter;

    public SearchHistoryObserver(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void b(ServiceException e) {
    }

    @Override
    public final void c(Object o) {
        List keywordData = (List) o;
        presenter.getPresenter().showCards(SearchPresenter.toKeywordItems(presenter, keywordData));
    }
}

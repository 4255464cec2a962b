/*
 * Passes a search-hint load for a SearchPresenter to its view. An error shows the no-network
 * state, and a result list is shown as common cards. A received Disposable is ignored.
 */
package app.comment;

import androidx.datastore.preferences.protobuf.n_2;

import io.reactivex.disposables.Disposable;
import app.error.ServiceException;

import java.util.List;

public final class SearchHintObserver extends n_2 {
    public final SearchPresenter presenter;

    public SearchHintObserver(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Disposable apiEvent) {
    }

    @Override
    public final void b(ServiceException e) {
        presenter.getPresenter().showNoNetwork();
    }

    @Override
    public final void c(Object o) {
        List phrases = (List) o;
        presenter.getPresenter().showCommonCards(phrases);
    }
}

/*
 * Shows a suggestion list on the SearchPresenter's view and ignores errors. When getPresenter()
 * returns null, the list is dropped instead of being dereferenced. The nextUrl argument is not
 * stored.
 */
package app.comment;

import androidx.datastore.preferences.protobuf.n_2;

import app.error.ServiceException;

import java.util.List;

public final class SearchSuggestObserver extends n_2 {
    public final SearchPresenter presenter;

    public SearchSuggestObserver(SearchPresenter presenter, String nextUrl) {
        this.presenter = presenter;
    }

    @Override
    public final void b(ServiceException e) {
    }

    @Override
    public final void c(Object o) {
        List suggestList = (List) o;
        if (null == presenter.getPresenter()) {
            return;
        }
        presenter.getPresenter().showCardList(suggestList);
    }
}

/*
 * Forwards the stages of a search stream to the SearchUserView. a, given the Disposable, reports
 * search start with the useLocal flag; an error reports failure; a result list is shown together
 * with a flag that says whether paging has ended.
 */
package com.brilatia.aegon.person.presenter;

import android.text.TextUtils;

import app.error.ServiceException;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class SearchUsersObserver extends androidx.datastore.preferences.protobuf.n_2 {
    public final SearchUserPresenter presenter;
    public final boolean useLocal;

    public SearchUsersObserver(SearchUserPresenter presenter, boolean useLocal) {
        this.presenter = presenter;
        this.useLocal = useLocal;
    }

    @Override
    public final void a(Disposable event) {
        this.presenter.getPresenter().onSearchStart(useLocal);
    }

    @Override
    public final void b(ServiceException error) {
        this.presenter.getPresenter().onSearchFailed();
    }

    @Override
    public final void c(Object o) {
        List list = (List) o;
        SearchUserPresenter presenter = this.presenter;
        // The flag is true when nextUrl is null or empty, which means there is no further page.
        presenter.getPresenter().onSearchResult(list, TextUtils.isEmpty(presenter.nextUrl));
    }
}

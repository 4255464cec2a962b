/*
 * Forwards the results of a CmsList request to the RecommendView held by a TubePresenter. The
 * override a shows loading, b passes the ServiceException to showFeedError, and c casts its
 * argument to CmsResponseProtos.CmsList and hands it to showCmsList.
 */
package app.tube;

import app.error.ServiceException;
import com.brilatia.proto.nano.CmsResponseProtos;

import io.reactivex.disposables.Disposable;

public final class CmsListCallback extends androidx.datastore.preferences.protobuf.n_2 {

    public final TubePresenter presenter;

    public CmsListCallback(TubePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Disposable event) {
        // No null check here; the presenter must still hold a view when this runs.
        presenter.getPresenter().showLoading();
    }

    @Override
    public final void b(ServiceException exception) {
        presenter.getPresenter().showFeedError(exception);
    }

    @Override
    public final void c(Object o1) {
        // The argument must be a CmsList, otherwise the cast throws ClassCastException.
        CmsResponseProtos.CmsList cmsList = (CmsResponseProtos.CmsList) o1;
        presenter.getPresenter().showCmsList(cmsList);
    }
}

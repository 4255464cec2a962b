/*
 * Forwards the stages of a TubeInfo request to the RecommendView held by a TubePresenter: a calls
 * onRefreshDone, b passes the error to showMoreError, c casts to TubeInfo and calls showTubeInfo.
 */
package app.tube;

import app.error.ServiceException;
import com.brilatia.proto.nano.TubeInfoProtos;

import io.reactivex.disposables.Disposable;

public final class TubeInfoCallback extends androidx.datastore.preferences.protobuf.n_2 {

    public final TubePresenter presenter;

    public TubeInfoCallback(TubePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void a(Disposable event) {
        // No null check here; the view must still be attached when this runs.
        presenter.getPresenter().onRefreshDone();
    }

    @Override
    public final void b(ServiceException exception) {
        presenter.getPresenter().showMoreError(exception);
    }

    @Override
    public final void c(Object o1) {
        // The argument must be a TubeInfo, otherwise the cast throws.
        TubeInfoProtos.TubeInfo tubeInfo = (TubeInfoProtos.TubeInfo) o1;
        presenter.getPresenter().showTubeInfo(tubeInfo);
    }
}

/*
 * Passes a GetConfigRsp result to the GuidanceView of a MainTabPresenter when a view is attached,
 * and ignores errors.
 */
package app.tube;

import app.error.ServiceException;
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetConfigRsp;

public final class ConfigCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final MainTabPresenter presenter;

    public ConfigCallback(MainTabPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void b(ServiceException exception) {
    }

    @Override
    public final void c(Object o) {
        GetConfigRsp configRsp = (GetConfigRsp) o;
        // If the view has already been detached, the response is dropped silently.
        if (presenter.getPresenter() != null) {
            presenter.getPresenter().showConfig(configRsp);
        }
    }
}

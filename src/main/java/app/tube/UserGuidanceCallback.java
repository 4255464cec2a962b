/*
 * Passes a UserGuidanceRsp result to the GuidanceView of a MainTabPresenter when one is attached,
 * and ignores errors.
 */
package app.tube;

import app.error.ServiceException;
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.UserGuidanceRsp;

import views.GuidanceView;

public final class UserGuidanceCallback extends androidx.datastore.preferences.protobuf.n_2 {
    public final MainTabPresenter presenter;

    public UserGuidanceCallback(MainTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void b(ServiceException exception) {
    }

    @Override
    public final void c(Object o) {
        // The argument must be a UserGuidanceRsp, otherwise the cast throws.
        UserGuidanceRsp rsp = (UserGuidanceRsp) o;
        GuidanceView view = presenter.getPresenter();
        // If the view has already been detached, the response is dropped silently.
        if(view!=null) {
          view.showUserGuidance(rsp);
        }
    }
}

/*
 * Turns a loaded UserInfo into a UserInfoBean and hands both the bean and the raw proto to the
 * presenter's UserFollowView.
 */
package com.brilatia.aegon.person.presenter;

import com.brilatia.aegon.person.model.UserInfoBean;
import com.brilatia.proto.nano.UserInfoProtos;
import app.error.ServiceException;
import views.UserFollowView;

public final class UserInfoLoadObserver extends androidx.datastore.preferences.protobuf.n_2 {
    public final UserFollowPresenter presenter;

    public UserInfoLoadObserver(UserFollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void b(ServiceException error) {}

    @Override
    public final void c(Object response) {
        UserInfoProtos.UserInfo info = (UserInfoProtos.UserInfo) response;
        UserInfoBean bean = UserInfoBean.fromUserInfo(info);
        // There is no null check here, so the view must still be attached when the reply arrives.
        UserFollowView callback = this.presenter.getPresenter();
        callback.onUserInfoLoaded(bean, info);
    }
}

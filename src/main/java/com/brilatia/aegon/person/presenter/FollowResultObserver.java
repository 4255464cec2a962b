/*
 * Receives the result of a follow or unfollow request for one user. On a UserInfo reply it copies
 * the new follow state onto the shared UserInfoBean, moves its fan count by one and passes that
 * same bean to the view; on a ServiceException it only tells the view the follow failed.
 */
package com.brilatia.aegon.person.presenter;

import com.brilatia.aegon.app.model.FollowState;
import com.brilatia.aegon.person.model.UserInfoBean;
import com.brilatia.proto.nano.UserInfoProtos;
import app.error.ServiceException;

public final class FollowResultObserver extends androidx.datastore.preferences.protobuf.n_2 {
    public final UserFollowPresenter presenter;
    public final UserInfoBean user;
    public final boolean follow;

    public FollowResultObserver(UserFollowPresenter presenter, UserInfoBean user, boolean follow) {
        this.presenter = presenter;
        this.user = user;
        this.follow = follow;
    }

    @Override
    public final void b(ServiceException error) {
        this.presenter.getPresenter().onFollowFailed();
    }

    @Override
    public final void c(Object response) {
        UserInfoProtos.UserInfo info = (UserInfoProtos.UserInfo) response;
        FollowState fromUserInfo = FollowState.fromUserInfo(info);
        UserInfoBean user = this.user;
        user.setFocusStatus(fromUserInfo);
        // The fan count is adjusted locally, not read from the reply: 10 fans with follow true
        // gives 11, with follow false gives 9.
        int fansCount = this.follow ? user.getFansCount() + 1 : user.getFansCount() - 1;
        user.setFansCount(fansCount);
        this.presenter.getPresenter().onFollowSuccess(user);
    }
}

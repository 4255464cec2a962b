/*
 * Receives the result of a user follow toggle from CommentMenu's pipeline. Its b override reports
 * failure. Its c override takes the follow state from the returned user record instead of flipping
 * the cached flag, then reports success.
 */
package app.headline;

import androidx.datastore.preferences.protobuf.n_2;

import app.error.ServiceException;

import com.brilatia.aegon.app.model.FollowState;
import com.brilatia.proto.nano.ReferInfoProtos;
import com.brilatia.proto.nano.UserInfoProtos;

public final class FollowUserCallback extends n_2 {
    public final CommentMenu menu;
    public final ReferInfoProtos.ReferInfo referInfo;
    public final int position;

    public FollowUserCallback(CommentMenu commentMenu, ReferInfoProtos.ReferInfo referInfo, int position) {
        this.menu = commentMenu;
        this.referInfo = referInfo;
        this.position = position;
    }

    @Override
    public final void b(ServiceException serviceException) {
        CommentMenu.MenuActionListener listener = this.menu.listener;
        String errorCode = serviceException.errorCode;
        listener.onActionFailed(this.position);
    }

    @Override
    public final void c(Object obj) {
        // The result must be a UserInfo, or the cast throws ClassCastException; isFollow then
        // holds whatever isCheckable returns for that record.
        this.referInfo.isFollow = FollowState.fromUserInfo((UserInfoProtos.UserInfo) obj).isCheckable();
        this.menu.listener.onActionSucceeded(this.position);
    }
}

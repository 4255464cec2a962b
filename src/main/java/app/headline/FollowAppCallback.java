/*
 * Applies the server reply to an app follow toggle started from CommentMenu: success flips the
 * refer entry's cached follow flag and tells the listener, while failure only reports failure.
 */
package app.headline;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.ReferInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class FollowAppCallback implements NetworkApi.ResponseCallback {
    public final CommentMenu menu;
    public final ReferInfoProtos.ReferInfo referInfo;
    public final int position;

    public FollowAppCallback(CommentMenu commentMenu, ReferInfoProtos.ReferInfo referInfo, int position) {
        this.menu = commentMenu;
        this.referInfo = referInfo;
        this.position = position;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // Flipping only after success keeps isFollow matching the server, so the next tap on the
        // same entry sends the opposite request.
        this.referInfo.isFollow = !this.referInfo.isFollow;
        this.menu.listener.onActionSucceeded(this.position);
    }

    @Override
    public final void onFailure(String code, String message) {
        this.menu.listener.onActionFailed(this.position);
    }
}

/*
 * Receives the result of a hashtag follow toggle from CommentMenu's pipeline. Its b override
 * reports failure for a ServiceException, and its c override flips the entry's follow flag before
 * reporting success.
 */
package app.headline;

import androidx.datastore.preferences.protobuf.n_2;

import app.error.ServiceException;

import com.brilatia.proto.nano.ReferInfoProtos;

public final class FollowHashtagCallback extends n_2 {
    public final CommentMenu menu;
    public final ReferInfoProtos.ReferInfo referInfo;
    public final int position;

    public FollowHashtagCallback(CommentMenu commentMenu, ReferInfoProtos.ReferInfo referInfo, int position) {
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
        // After the flip, the next tap on this entry sends the opposite request and reports the
        // opposite action id, since CommentMenu derives both from isFollow.
        this.referInfo.isFollow = !this.referInfo.isFollow;
        this.menu.listener.onActionSucceeded(this.position);
    }
}

/*
 * Carries the reply to a cancel-collect request posted by CommentMenu.cancelCollect: success
 * notifies the menu's listener and then records a headline event, while failure only notifies the
 * listener.
 */
package app.headline;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class CancelCollectCallback implements NetworkApi.ResponseCallback {
    public final CommentInfoProtos.CommentInfo comment;
    public final CommentMenu menu;
    /**
     * Menu item id passed in by CommentMenu, used both as the listener key and as the reporter's
     * action.
     */
    public final int position;

    public CancelCollectCallback(int position, CommentInfoProtos.CommentInfo commentInfo, CommentMenu commentMenu) {
        this.menu = commentMenu;
        this.position = position;
        this.comment = commentInfo;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        this.menu.listener.onActionSucceeded(this.position);
        // Runs after the listener call; the reporter returns early when the comment has no
        // headline info, tags or events.
        new CommentEventReporter(this.position, this.comment.aiHeadlineInfo).report();
    }

    @Override
    public final void onFailure(String code, String message) {
        this.menu.listener.onActionFailed(this.position);
    }
}

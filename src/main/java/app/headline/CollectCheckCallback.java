/*
 * Handles a server reply for a comment by removing that comment's entry from the shared
 * HeadlineCacheManager and then telling the owning menu's listener, keyed by the stored position.
 */
package app.headline;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

public final class CollectCheckCallback implements NetworkApi.ResponseCallback {
    public final CommentInfoProtos.CommentInfo comment;
    public final CommentMenu owner;
    public final int position;

    public CollectCheckCallback(int position, CommentInfoProtos.CommentInfo commentInfo, CommentMenu commentMenu) {
        this.owner = commentMenu;
        this.comment = commentInfo;
        this.position = position;
    }

    @Override
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // Success is signalled only when deleteCommentCache returns true; if nothing was deleted,
        // the listener hears neither success nor failure.
        if (HeadlineCacheManager.getInstance().deleteCommentCache(this.comment.id)) {
            this.owner.listener.onActionSucceeded(this.position);
        }
    }

    @Override
    public final void onFailure(String code, String message) {
        this.owner.listener.onActionFailed(this.position);
    }
}

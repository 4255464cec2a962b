/*
 * Positive-button handler of a delete-comment dialog. It sends a CommentDeleteDigest carrying the
 * comment's id to the comment_cancel endpoint. CollectCheckCallback receives the list position,
 * the comment and the holder so it can handle the response for that row.
 */
package app.headline;

import android.content.DialogInterface;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.aegon.post.model.CommentDeleteDigest;
import com.brilatia.proto.nano.CommentInfoProtos;

public final class CommentDeleteClickListener implements DialogInterface.OnClickListener {
    public final CommentMenu commentHolder;
    public final CommentInfoProtos.CommentInfo comment;
    public final int position;
    public CommentDeleteClickListener(int position, CommentInfoProtos.CommentInfo comment, CommentMenu commentHolder) {
        this.commentHolder = commentHolder;
        this.comment = comment;
        this.position = position;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentMenu commentHolder = this.commentHolder;
        CommentDeleteDigest digest = new CommentDeleteDigest();
        CommentInfoProtos.CommentInfo mComment = this.comment;
        // The digest holds the id as text, so a numeric id of 42 is sent as "42".
        digest.setId(String.valueOf(mComment.id));
        String url = NetworkApi.buildUrl("comment/comment_cancel", null, null);
        CollectCheckCallback callback = new CollectCheckCallback(position, mComment, commentHolder);
        // The request uses the holder's context, so the holder must still have a valid context
        // when the dialog is confirmed.
        NetworkApi.post(commentHolder.context, digest, url, callback);
    }
}

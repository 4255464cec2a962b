/*
 * Network response callback for a comment vote. On success it asks the headline cache to refresh
 * that comment, but only when the originating click listener's source is "HeadLine"; failures are
 * ignored.
 */
package com.brilatia.aegon.utils;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.headline.HeadlineCacheManager;

public final class CommentHeadLineCallback implements NetworkApi.ResponseCallback {
    public final CommentInfoProtos.CommentInfo comment;
    public final ViewUtils.CommentVoteClickListener parent;

    public CommentHeadLineCallback(ViewUtils.CommentVoteClickListener commentVoteClickListener, CommentInfoProtos.CommentInfo commentInfo) {
        this.parent = commentVoteClickListener;
        this.comment = commentInfo;
    }

    @Override // com.brilatia.aegon.network.NetworkApi.ResponseCallback
    public final void onFailure(String str, String str2) {
    }

    @Override // com.brilatia.aegon.network.NetworkApi.ResponseCallback
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // Calling equals on the literal keeps a null source from throwing; any other source leaves
        // the cache untouched.
        if ("HeadLine".equals(this.parent.source)) {
            HeadlineCacheManager.getInstance().refreshHeadlineComment(this.comment.id);
        }
    }
}

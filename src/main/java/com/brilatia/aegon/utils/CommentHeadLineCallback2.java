/*
 * Handles the server reply to a comment vote. A success refreshes the voted comment in the
 * headline cache when the listener's source is "HeadLine", and a failure does nothing.
 */
package com.brilatia.aegon.utils;

import com.brilatia.aegon.network.NetworkApi;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ResultResponseProtos;

import app.headline.HeadlineCacheManager;

public final class CommentHeadLineCallback2 implements NetworkApi.ResponseCallback {
    public final CommentInfoProtos.CommentInfo comment;
    public final ViewUtils.CommentVoteClickListener parent;

    public CommentHeadLineCallback2(ViewUtils.CommentVoteClickListener commentVoteClickListener, CommentInfoProtos.CommentInfo commentInfo) {
        this.parent = commentVoteClickListener;
        this.comment = commentInfo;
    }

    @Override // com.brilatia.aegon.network.NetworkApi.ResponseCallback
    public final void onFailure(String str, String str2) {
    }

    @Override // com.brilatia.aegon.network.NetworkApi.ResponseCallback
    public final void onSuccess(ResultResponseProtos.ResponseWrapper responseWrapper) {
        // The constant-first equals returns false instead of throwing for a null source; the
        // comment id comes from the CommentInfo captured at construction.
        if ("HeadLine".equals(this.parent.source)) {
            HeadlineCacheManager.getInstance().refreshHeadlineComment(this.comment.id);
        }
    }
}

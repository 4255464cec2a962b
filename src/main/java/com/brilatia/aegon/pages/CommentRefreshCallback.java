package com.brilatia.aegon.pages;

import app.comment.ui.CommentUtils;

/**
 * Listener that reloads the comment list of the fragment held by the given host once that list
 * becomes empty.
 */
public final class CommentRefreshCallback implements CommentUtils.CommentListListener {
    public final MyCommentFragment$1 host;

    public CommentRefreshCallback(MyCommentFragment$1 host) {
        this.host = host;
    }

    @Override
    public final void onListEmpty() {
        // Fires only when the list has run empty, so the fresh request refills it.
        host.fragment.requestData(true);
    }
}

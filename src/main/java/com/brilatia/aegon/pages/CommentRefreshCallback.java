package com.brilatia.aegon.pages;

import app.comment.ui.CommentUtils;

/**
 * Listener that reloads the comment list of the fragment once that list becomes empty.
 */
public final class CommentRefreshCallback implements CommentUtils.CommentListListener {
    public final MyCommentFragment fragment;

    public CommentRefreshCallback(MyCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onListEmpty() {
        // Fires only when the list has run empty, so the fresh request refills it.
        fragment.requestData(true);
    }
}

package com.brilatia.aegon.pages;

import app.comment.ui.CommentUtils;

/**
 * Listener that reloads the fragment once the comment list runs empty.
 */
public final class CommentV2RefreshListener implements CommentUtils.CommentListListener {
    public final CommentV2Fragment fragment;

    public CommentV2RefreshListener(CommentV2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onListEmpty() {
        fragment.loadData(3);
    }
}

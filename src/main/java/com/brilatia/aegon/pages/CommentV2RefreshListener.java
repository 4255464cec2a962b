package com.brilatia.aegon.pages;

import app.comment.ui.CommentUtils;

/**
 * Listener that reloads the fragment held by the given host once the comment list runs empty.
 */
public final class CommentV2RefreshListener implements CommentUtils.CommentListListener {
    public final CommentV2Fragment$1 host;

    public CommentV2RefreshListener(CommentV2Fragment$1 host) {
        this.host = host;
    }

    @Override
    public final void onListEmpty() {
        host.fragment.loadData(3);
    }
}

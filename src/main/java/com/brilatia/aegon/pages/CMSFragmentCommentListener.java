package com.brilatia.aegon.pages;

import app.comment.ui.CommentUtils;
import logging.Logger2;

/**
 * When the comment list turns out empty, the fragment reloads its data.
 */
public final class CMSFragmentCommentListener implements CommentUtils.CommentListListener {
    public final CMSFragment$1 listener;

    public CMSFragmentCommentListener(CMSFragment$1 cMSFragment$1) {
        this.listener = cMSFragment$1;
    }

    @Override // app.comment.ui.CommentUtils.CommentListListener
    public final void onListEmpty() {
        CMSFragment$1 cMSFragment$1 = this.listener;
        cMSFragment$1.getClass();
        Logger2 logger2 = CMSFragment.logger;
        // Reload with null and true.
        cMSFragment$1.this$0.reloadData(null, true);
    }
}

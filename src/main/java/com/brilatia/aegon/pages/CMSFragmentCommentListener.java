/*
 * When the comment list reports that it has become empty, the CMS fragment reloads its data
 * through refreshData. onListEmpty is the only CommentListListener method implemented here.
 */
package com.brilatia.aegon.pages;

import app.comment.ui.CommentUtils;

public final class CMSFragmentCommentListener implements CommentUtils.CommentListListener {
    public final CMSFragment fragment;

    public CMSFragmentCommentListener(CMSFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.comment.ui.CommentUtils.CommentListListener
    public final void onListEmpty() {
        CMSFragment fragment = this.fragment;
        fragment.getClass();
        // Reloads from the first page.
        fragment.refreshData();
    }
}

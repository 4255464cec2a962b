package com.brilatia.aegon.cms.activity;

import app.comment.ui.CommentUtils;
import com.brilatia.aegon.main.activity.MainTabActivity;
import com.brilatia.aegon.widgets.search_box.MarqueeView;

/**
 * Implements two unrelated interfaces. Each method casts target to its own type, so only the
 * method matching the object given may be called.
 */
public final class MultiCallbackHandler implements CommentUtils.CommentListListener, MarqueeView.ItemClickListener {
    public final Object target;

    public MultiCallbackHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onListEmpty() {
        ((ThirdCommentStatusListener) this.target).activity.loadComments(true);
    }

    @Override
    public void onItemClick() {
        ((MainTabActivity) this.target).searchLayout.performClick();
    }
}

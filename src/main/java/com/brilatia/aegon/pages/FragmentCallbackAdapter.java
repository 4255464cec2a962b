package com.brilatia.aegon.pages;

import io.reactivex.functions.Consumer;
import app.comment.ui.CommentUtils;
import io.reactivex.disposables.Disposable;

/* Forwards list and event callbacks to the owning fragment. */
public final class FragmentCallbackAdapter implements CommentUtils.CommentListListener, Consumer {

    /**
     * Must be an AppDetailCommentFragment for onListEmpty and a page fragment (SubjectListFragment,
     * CollectionFragment) for accept.
     * Any other type throws ClassCastException.
     */
    public final Object owner;

    public FragmentCallbackAdapter(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void onListEmpty() {
        ((AppDetailCommentFragment) owner).loadComments(true);
    }

    @Override
    public void accept(final Object value) {
        ((com.brilatia.aegon.main.base.AbstractPageFragment) owner).addExposureListener((Disposable) value);
    }
}

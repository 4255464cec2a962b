package com.brilatia.aegon.pages;

import callback.ActionCallback;
import app.comment.ui.CommentUtils;
import io.reactivex.disposables.Disposable;

/* Forwards list and event callbacks to the owning fragment. */
public final class FragmentCallbackAdapter implements CommentUtils.CommentListListener, ActionCallback {

    /**
     * Must be an AppDetailCommentFragment$1 for onListEmpty and a SubjectListFragment for accept.
     * Any other type throws ClassCastException.
     */
    public final Object owner;

    public FragmentCallbackAdapter(final Object owner) {
        this.owner = owner;
    }

    @Override
    public void onListEmpty() {
        ((AppDetailCommentFragment$1) owner).fragment.loadComments(true);
    }

    @Override
    public void accept(final Object value) {
        ((SubjectListFragment) owner).onApiEvent((Disposable) value);
    }
}

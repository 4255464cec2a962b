/*
 * Holds only a final reference to a MyCommentFragment, set once at construction.
 */
package com.brilatia.aegon.pages;

public final class MyCommentHolder {
    public final MyCommentFragment fragment;

    public MyCommentHolder(MyCommentFragment jCommentFragment) {
        this.fragment = jCommentFragment;
    }
}

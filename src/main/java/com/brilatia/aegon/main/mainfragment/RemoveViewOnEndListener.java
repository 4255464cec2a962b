/*
 * Animator listener that removes childView from parentView when the animation ends; parentView
 * must be a ViewGroup or the cast in onAnimationEnd throws ClassCastException.
 */
package com.brilatia.aegon.main.mainfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class RemoveViewOnEndListener extends AnimatorListenerAdapter {
    public final View parentView;
    public final View childView;

    public RemoveViewOnEndListener(View parentView, View childView) {
        super();
        this.parentView = parentView;
        this.childView = childView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ((ViewGroup) parentView).removeView(childView);
    }
}

/*
 * Passes only animation end events on to the owning view's animationEndAction, when one is set;
 * start, repeat and cancel events do nothing.
 */
package com.brilatia.aegon.widgets.button

import android.animation.Animator

class DownloadEntryAnimatorListener (private val downloadEntryView: DownloadEntryView): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        downloadEntryView.animationEndAction?.invoke()
    }
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}

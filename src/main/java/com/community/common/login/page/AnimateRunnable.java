/*
 * Runs one posted step chosen by kind. Kind 0 starts a 200 ms decelerating animation from 0 to 1,
 * whose updates go to a LoginDialogAnimationListener on the LoginDialogActivity target. Any other
 * kind hands the view target to resetProgress. The target is typed as KeyEvent.Callback, which
 * both Activity and View implement, and run casts it to the type its kind expects.
 */
package com.community.common.login.page;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.animation.DecelerateInterpolator;

import com.community.common.views.CmtyUserLoginInfoView;

public final class AnimateRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public AnimateRunnable(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LoginDialogActivity activity = (LoginDialogActivity) this.target;
                ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(200L);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new LoginDialogAnimationListener(activity));
                animator.start();
                return;
            }
            default:
                // The login info view's posted step: its motion progress is reset to the start state.
                ((CmtyUserLoginInfoView) this.target).resetProgress();
                return;
        }
    }
}

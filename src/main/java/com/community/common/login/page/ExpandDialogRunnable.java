/*
 * Sizes the given view to fit the login scroll view's content, capped by a fraction of the given
 * height. It then starts a 200 ms decelerating animation from 0 to 1, which a
 * ViewSlideAnimatorListener applies to the root and that view. It must run after layout, because
 * it reads the scroll view child's laid-out height.
 */
package com.community.common.login.page;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import com.zendedex.community.R;
import com.community.common.login.LoginCallback;

import util.SizeUtils;

public final class ExpandDialogRunnable implements Runnable {
    public final LoginActivity activity;
    public final View view;
    public final int height;
    public final View root;

    public ExpandDialogRunnable(LoginActivity loginActivity, View view, int height, View root) {
        this.activity = loginActivity;
        this.view = view;
        this.height = height;
        this.root = root;
    }

    @Override
    public final void run() {
        LoginCallback loginCallback = LoginActivity.loginCallback;
        ScrollView sv = (ScrollView) this.activity.findViewById(R.id.login_dialog_scroll);
        View routeBtn = this.view;
        ViewGroup.LayoutParams layoutParams = routeBtn.getLayoutParams();
        // Limit the dialog to 78% of the given height.
        int maxHeight = SizeUtils.roundPx(this.height * 0.78F);
        int contentHeight = sv.getChildAt(0).getHeight();
        // The height is the content height plus the view's bottom padding, capped at the maximum.
        // For example, with a given height of 1000 the cap is roughly 780: content of 600 with
        // padding 40 gives 640, while content of 900 is cut to the cap.
        layoutParams.height = Math.min(maxHeight, routeBtn.getPaddingBottom() + contentHeight);
        routeBtn.setLayoutParams(layoutParams);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ViewSlideAnimatorListener(this.root, routeBtn));
        animator.start();
    }
}

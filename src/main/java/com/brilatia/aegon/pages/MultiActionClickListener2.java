/*
 * Routes a click to one of four screens chosen by the mode. target is cast to the type that mode
 * expects. Each branch wraps its action in the click tracker's begin and end calls and returns at
 * once. Mode 0 opens the first welfare item, 1 switches the bind-email dialog to its old-email
 * view, 2 reloads the game list, and any other value reloads app reviews.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import com.brilatia.aegon.v2.app.reviews.AppReviewsActivity;
import com.community.common.views.dialog.CmtyEditBindEmailDialog;
import com.community.main.mygame.MyGameFragment;

import tracking.ClickTracker;
import app.welfare.WelfareTaskAdapter;

/* Click listener whose action depends on the mode. */
public final class MultiActionClickListener2 implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Modes 0, 1 and 2 have their own cases, and every other int goes
     * to the reviews branch.
     */
    public final int mode;
    /**
     * Must match the mode: AppDetailFFragment for 0, CmtyEditBindEmailDialog for 1, MyGameFragment
     * for 2, and AppReviewsActivity otherwise. A mismatch throws ClassCastException on click.
     */
    public final View.OnCreateContextMenuListener target;

    /**
     * Fixes mode 0, so the fragment becomes the target of the welfare icon branch.
     */
    public MultiActionClickListener2(final AppDetailFFragment fragment, final WelfareTaskAdapter adapter) {
        this.mode = 0;
        this.target = fragment;
    }

    public MultiActionClickListener2(final View.OnCreateContextMenuListener target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final AppDetailFFragment fragment = (AppDetailFFragment) target;
                ClickTracker.getInstance().beginClick(v);
                // Passes 0 as the index argument, which AppDetailTabInvoker otherwise fills from
                // its third argument.
                fragment.onWelfareIconClick(0, v);
                ClickTracker.getInstance().endClick(v);
                return;
            }
            case 1: {
                final CmtyEditBindEmailDialog dialog = (CmtyEditBindEmailDialog) target;
                ClickTracker.getInstance().beginClick(v);
                // Hides the forgot-password view, shows the old-email view.
                dialog.getForgetPasswordView().setVisibility(View.GONE);
                dialog.getOldEmailView().setVisibility(View.VISIBLE);
                ClickTracker.getInstance().endClick(v);
                return;
            }
            case 2: {
                final MyGameFragment fragment = (MyGameFragment) target;
                final MyGameFragment.RefreshState state = MyGameFragment.RefreshState.REFRESH_NO_DATA;
                ClickTracker.getInstance().beginClick(v);
                // Reloads with the REFRESH_NO_DATA state and true as the second argument.
                fragment.loadData(state, true);
                ClickTracker.getInstance().endClick(v);
                return;
            }
            default: {
                // Any mode other than 0, 1 or 2 lands here, so the target must be an
                // AppReviewsActivity for such values.
                final AppReviewsActivity activity = (AppReviewsActivity) target;
                ClickTracker.getInstance().beginClick(v);
                // Reloads reviews with the activity's current sort type, filter and appDetailInfo.
                activity.loadReviews(false);
                ClickTracker.getInstance().endClick(v);
                return;
            }
        }
    }
}

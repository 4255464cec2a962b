/*
 * Dispatches a click to one of several screens by an integer mode, casting the shared target to
 * the type that mode expects. Mode 0 reloads downloads, 1 opens a VIP milestone debug dialog, and
 * 2 starts Google login after the agreement check. Mode 4 backs out of the app detail screen, 5
 * forwards the click to a comment item view, and any other value shows a message on the login test
 * screen. Each branch returns right after its action.
 */
package com.brilatia.aegon.pages;

import android.view.View;

import app.account.LoginPlatform;
import app.comment.ui2.SecondCommentBinder;
import app.card.ViewBinderAction;
import com.brilatia.aegon.person.activity.debug.VipGiftDebugActivity;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.aegon.v2.app.detail.CommunityAppDetailToolbar;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.community.common.login.LoginManager;
import com.community.common.login.page.LoginActivity;
import com.community.common.login.page.test.LoginTestActivity;
import com.community.main.me.vip.VipMilestoneNoticeDialog;
import message.MessageUtils;
import tracking.ClickTracker;

/* Typed view-click handler; behavior selected by mode. */
public final class ViewClickHandler implements View.OnClickListener {

    /**
     * No case 3 exists, so mode 3 falls into default like any unlisted value and needs a
     * LoginTestActivity target.
     */
    public final int mode;
    /**
     * Typed only as Object. Each case casts it, and a target that does not match the mode throws
     * ClassCastException on click.
     */
    public final Object target;

    public ViewClickHandler(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        // Most branches wrap their action in beginClick/endClick. The default branch does
        // not call the tracker.
        switch (mode) {
            case 0: {
                final DownloadManagementFragment fragment = (DownloadManagementFragment) target;
                ClickTracker.getInstance().beginClick(v);
                fragment.loadDownloadList();
                ClickTracker.getInstance().endClick(v);
                return;
            }
            case 1: {
                final VipGiftDebugActivity activity = (VipGiftDebugActivity) target;
                ClickTracker.getInstance().beginClick(v);
                // Passes the activity, plus a ViewBinderAction built from it with 6, cast to the
                // Kotlin Function0 that the dialog takes.
                VipMilestoneNoticeDialog.Companion.showDebugOnline(
                        activity,
                        (kotlin.jvm.functions.Function0) new ViewBinderAction(activity, 6));
                ClickTracker.getInstance().endClick(v);
                return;
            }
            case 2: {
                final LoginActivity activity = (LoginActivity) target;
                ClickTracker.getInstance().beginClick(v);
                // Login starts only when checkAgreement returns true; otherwise the click is
                // tracked with no action. The activity is passed as both the first and the third
                // argument.
                if (activity.checkAgreement()) {
                    LoginManager.login(activity, LoginPlatform.Google, activity);
                }
                ClickTracker.getInstance().endClick(v);
                return;
            }
            case 4: {
                final CommunityAppDetailToolbar toolbar = (CommunityAppDetailToolbar) target;
                ClickTracker.getInstance().beginClick(v);
                final AppDetailV2Activity activity = toolbar.activity;
                // The toolbar's activity may be null, and then the click only shows up in
                // tracking.
                if (activity != null) {
                    activity.onBackPressed();
                }
                ClickTracker.getInstance().endClick(v);
                return;
            }
            case 5: {
                final SecondCommentBinder binder = (SecondCommentBinder) target;
                ClickTracker.getInstance().beginClick(v);
                // performClick fires the item view's own click listener, so tapping this view acts
                // like tapping the whole comment item.
                binder.itemView.performClick();
                ClickTracker.getInstance().endClick(v);
                return;
            }
            default: {
                final LoginTestActivity activity = (LoginTestActivity) target;
                // Shows the fixed message string on the test activity.
                MessageUtils.showMessage(activity, "100");
                return;
            }
        }
    }

    /**
     * Sets mode 5, so clicks on the bound view are forwarded to the binder's item view.
     */
    public ViewClickHandler(final SecondCommentBinder target, final CommentInfoProtos.CommentInfo info) {
        this.mode = 5;
        this.target = target;
    }
}

/*
 * Click listener with two behaviours chosen by kind. Kind 0 starts the redeem flow of a redeem
 * code dialog. Any other kind opens a sort menu above a second-level comment list's label view.
 * Both paths sit between trackStart and trackEnd on the shared click tracker. The target is cast
 * without a check in each branch, so it must match the kind.
 */
package com.community.common.views.dialog;

import android.content.Context;
import android.view.View;

import com.zendedex.community.R;

import app.comment.ui2.CommentSortItemClickListener;
import app.comment.ui2.SecondCommentBinder;

import comment.CommentHeaderInfo;
import comment.MenuPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

public final class CommentDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the redeem branch; every other value selects the comment sort branch.
     */
    public final int kind;
    public final Object target;

    public CommentDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                tracking.ClickTracker clickTracker = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.trackStart(v);
                ((CmtyRedeemCodeDialog) obj).launchRedeem();
                clickTracker.trackEnd(v);
                break;
            }
            // Builds three sort entries in menu order newest, best, oldest, with ids 2, 1 and 3.
            // The same list instance goes to both the popup and its item listener.
            default: SecondCommentBinder secondCommentBinder = (SecondCommentBinder) obj;
                tracking.ClickTracker clickTracker2 = tracking.ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker2.trackStart(v);
                Context context = secondCommentBinder.context;
                String string = context.getString(R.string.app_detail_comment_order_array_new);
                CommentHeaderInfo commentHeaderInfo = new CommentHeaderInfo(2, 0, string);
                String string2 = context.getString(R.string.app_detail_comment_order_array_best);
                CommentHeaderInfo commentHeaderInfo2 = new CommentHeaderInfo(1, 0, string2);
                String string3 = context.getString(R.string.app_detail_comment_order_array_old);
                ArrayList arrayList = new ArrayList(Arrays.asList(commentHeaderInfo, commentHeaderInfo2, new CommentHeaderInfo(3, 0, string3)));
                MenuPopupWindow menuPopupWindow = new MenuPopupWindow(context, arrayList, secondCommentBinder.labelView);
                // The item listener gets the binder, the entries, the label view and the popup
                // itself.
                menuPopupWindow.setOnItemClickListener(new CommentSortItemClickListener(secondCommentBinder, arrayList, secondCommentBinder.labelView, menuPopupWindow));
                menuPopupWindow.show();
                clickTracker2.trackEnd(v);
        }
    }
}

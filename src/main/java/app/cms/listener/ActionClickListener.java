package app.cms.listener;

import android.view.View;

import app.comment.ui2.ThirdCommentViews;
import app.shell.ShellSettings;
import tracking.ClickTracker;
import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.community.main.CommunityMainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click listener shared by several views; {@code actionType} selects the action.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final Object extra;
    public final int actionType;

    /**
     * actionType decides the casts. With 0, target must be a CmsSecondCommentViewHolder and extra
     * an item array. With 1, a ThirdCommentViewHolder and one item. Otherwise, a BottomSheetDialog and a
     * CommunityMainActivity. A mismatched pair throws ClassCastException.
     */
    public ActionClickListener(int actionType, Object target, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // Every branch calls tracker.beforeClick first and tracker.end last. end is reached only if
        // the action returns normally.
        switch (actionType) {
            case 0: {
                CmsSecondCommentViewHolder holder = (CmsSecondCommentViewHolder) target;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(v);
                CmsResponseProtos.CmsItemList[] cmsItemLists = (CmsResponseProtos.CmsItemList[]) extra;
                // Only the first item is used, so the array must not be empty.
                AppNavigator.openUserFromCms(holder.context, cmsItemLists[0]);
                tracker.end(v);
                break;
            }
            case 1: {
                ThirdCommentViews.ThirdCommentViewHolder holder = (ThirdCommentViews.ThirdCommentViewHolder) target;
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(v);
                AppNavigator.openSubmitChildComment(holder.hostActivity, (CmsResponseProtos.CmsItemList) extra, 0);
                tracker.end(v);
                break;
            }
            default: {
                ClickTracker tracker = ClickTracker.Holder.INSTANCE;
                tracker.beforeClick(v);
                ((BottomSheetDialog) target).dismiss();
                CommunityMainActivity activity = (CommunityMainActivity) extra;
                activity.selectTab(activity.getMeTabIndex());
                ShellSettings.putData(activity, "MeTabGuiderShowedTime", 2L);
                tracker.end(v);
                break;
            }
        }
    }
}

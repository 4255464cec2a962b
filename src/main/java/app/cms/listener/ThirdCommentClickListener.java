/*
 * Navigation uses the holder's context and only the first element of the item array, between
 * ClickTracker's onClickStart and onClickEnd.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsThirdCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;

import tracking.ClickTracker;

/**
 * Opens the author's page from a third-level comment's avatar.
 */
public final class ThirdCommentClickListener implements View.OnClickListener {

    public final CmsThirdCommentViewHolder viewHolder;
    public final CmsItemList[] itemList;

    public ThirdCommentClickListener(CmsThirdCommentViewHolder holder, CmsItemList[] itemList) {
        this.viewHolder = holder;
        this.itemList = itemList;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.instance;
        tracker.onClickStart(view);
        // The array must hold at least one item; with an empty one this throws before onClickEnd
        // is called.
        CmsItemList cmsItemList = this.itemList[0];
        AppNavigator.openUserFromCms(this.viewHolder.context, cmsItemList);
        tracker.onClickEnd(view);
    }
}

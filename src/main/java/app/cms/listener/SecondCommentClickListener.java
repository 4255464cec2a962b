/*
 * Click handler for a second-level comment that opens the third-level comment page for its CMS
 * item and comment parameters, using the holder's context. The navigation sits between the shared
 * ClickTracker's onClickStart and onClickEnd calls on the clicked view, with no check beforehand.
 */
package app.cms.listener;

import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsSecondCommentViewHolder;
import com.brilatia.aegon.person.model.CommentParam;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;

import tracking.ClickTracker;

public final class SecondCommentClickListener implements View.OnClickListener {

    public final CmsSecondCommentViewHolder holder;
    public final CmsItemList itemList;
    public final CommentParam commentParam;

    public SecondCommentClickListener(CmsSecondCommentViewHolder holder, CmsItemList itemList, CommentParam commentParam) {
        this.holder = holder;
        this.itemList = itemList;
        this.commentParam = commentParam;
    }

    @Override
    public final void onClick(View v) {
        ClickTracker tracker = ClickTracker.Holder.instance;
        tracker.onClickStart(v);
        AppNavigator.openCommentThird(holder.context, itemList, commentParam);
        tracker.onClickEnd(v);
    }
}

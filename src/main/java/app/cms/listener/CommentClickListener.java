/*
 * Click handler for a comment card that opens a common web page. It passes the stored content, the
 * first CMS item, the holder's page type, the comment type, the source tag and the current user
 * id. Each click sits between the shared ClickTracker's onClickStart and onClickEnd calls.
 */
package app.cms.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.viewholder.CmsCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos.CmsItemList;

import commentmodel.CommentType;
import tracking.ClickTracker;

public final class CommentClickListener implements View.OnClickListener {

    public final CmsCommentViewHolder viewHolder;
    public final String content;
    public final CmsItemList[] itemList;
    public final CommentType actionHandler;
    public final String sourceTag;

    public CommentClickListener(CmsCommentViewHolder viewHolder, String content, CmsItemList[] itemList, CommentType commentType, String sourceTag) {
        this.viewHolder = viewHolder;
        this.content = content;
        this.itemList = itemList;
        this.actionHandler = commentType;
        this.sourceTag = sourceTag;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker tracker = ClickTracker.Holder.instance;
        tracker.onClickStart(view);
        // A null or empty content string skips navigation, but the tracker still receives both
        // calls.
        if (!TextUtils.isEmpty(this.content)) {
            CmsCommentViewHolder h = this.viewHolder;
            FragmentActivity act = h.activity;
            // Only the first element is passed on, so the array must hold at least one item.
            CmsItemList item = this.itemList[0];
            AppNavigator.openCommonWeb(act, this.content, item, h.pageType, this.actionHandler, this.sourceTag, h.currentUserId);
        }
        tracker.onClickEnd(view);
    }
}

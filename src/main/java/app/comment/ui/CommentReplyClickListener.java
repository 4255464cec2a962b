/*
 * Handles a tap on a comment row, between click-tracking begin and end calls. If the comment lists
 * any parent, it opens the third-level comment screen for the first item in the row's array, using
 * a CommentParam marked as the user's own. If there is no parent, it opens the item by the reply
 * type stored when the listener was created.
 */
package app.comment.ui;

import android.view.View;

import com.brilatia.aegon.person.model.CommentParam;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import tracking.ClickTracker;
import commentmodel.CommentType;

public final class CommentReplyClickListener implements View.OnClickListener {
    public final CommentInfoProtos.CommentInfo commentInfo;
    public final CmsResponseProtos.CmsItemList item;
    public final CmsResponseProtos.CmsItemList[] items;
    public final CommentType replyType;

    public final CommentViewBinder owner;

    public CommentReplyClickListener(CommentViewBinder binder, CommentInfoProtos.CommentInfo commentInfo,
            CmsResponseProtos.CmsItemList[] cmsItemListArray, CmsResponseProtos.CmsItemList cmsItemList,
            CommentType type) {
        owner = binder;
        this.commentInfo = commentInfo;
        items = cmsItemListArray;
        item = cmsItemList;
        replyType = type;
    }

    @Override
    public void onClick(View view) {
        CommentViewBinder o = owner;
        ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
        clickTracker.beginTrack(view);

        CommentInfoProtos.CommentInfo commentInfo = this.commentInfo;
        // parent must be a non-null array: with two entries the first branch runs, and with none
        // the second does. items[0] is read with no bounds check; bindView only creates this
        // listener for one-item arrays, so the read stays in range.
        if (commentInfo.parent.length > 0) {
            CommentParam commentParam = new CommentParam();
            commentParam.setMyComment();
            AppNavigator.openCommentThird(o.context, items[0], commentParam);
        } else {
            AppNavigator.openCmsItemByType(o.context, item, replyType);
        }

        clickTracker.endTrack(view);

    }
}

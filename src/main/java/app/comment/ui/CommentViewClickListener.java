/*
 * Handles clicks in two ways; the type code sets how its two untyped payloads are read. Type 0
 * expects a CommentViewBinder and an item array, and opens the app detail page for the first item.
 * Any other type expects a ThirdCommentViewHolder and a single item. If that item's comment has a
 * parent, it sets the comment's id to the first parent and opens the item as a NORMAL comment.
 * Both paths run between click-tracking begin and end calls.
 */
package app.comment.ui;

import android.view.View;

import com.brilatia.aegon.utils.AppDetailNavigator;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import app.comment.ui2.ThirdCommentViews;
import tracking.ClickTracker;
import commentmodel.CommentType;

public final class CommentViewClickListener implements View.OnClickListener {
    public final int type;

    /**
     * The payloads are cast only when a tap happens, so a payload that doesn't match the type
     * throws a ClassCastException at that moment, not at construction.
     */
    public final Object data1, data2;

    public CommentViewClickListener(int type, Object data1, Object data2) {
        this.type = type;
        this.data1 = data1;
        this.data2 = data2;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                CommentViewBinder o = (CommentViewBinder) data1;
                String str2 = ClickTracker.TRACE_TAG;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.beginTrack(view);

                AppDetailNavigator.openAppDetailFromCms(o.context,
                        ((CmsResponseProtos.CmsItemList[]) data2)[0]);

                clickTracker.endTrack(view);

            }
            break;
            default: {
                ThirdCommentViews.ThirdCommentViewHolder o = (ThirdCommentViews.ThirdCommentViewHolder) data1;
                ClickTracker clickTracker = ClickTracker.ClickTrackerHolder.INSTANCE;
                clickTracker.beginTrack(view);

                CmsResponseProtos.CmsItemList cmsItemList = (CmsResponseProtos.CmsItemList) data2;
                CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
                // An item whose comment has no parent does nothing beyond the tracking calls.
                if (commentInfo.parent.length > 0) {
                    // The shared proto object is changed in place, so the item keeps the parent id
                    // after the click; for example, parent [42] sets id to 42 before the screen
                    // opens.
                    commentInfo.id = commentInfo.parent[0];
                    AppNavigator.openCmsItemByType(o.hostActivity,
                            cmsItemList, CommentType.NORMAL);
                }

                clickTracker.endTrack(view);

            }
            break;
        }
    }
}

/*
 * Item click handler for the content items shown inside a review comment. It looks up the tapped
 * CommentContentItem, hands story items to the card's own click, and opens the media list view for
 * all others, logging extra analytics when the card's source type is HeadLine. Any exception on
 * that path is caught and printed, so it never escapes the click.
 */
package app.cms.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.analytics.AiHeadlineTracker;
import app.analytics.AnalyticsLogger;
import app.comment.entity.CommentContentItem;
import commentmodel.CommentType;

import java.util.ArrayList;
import java.util.List;

public final class ReviewsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CmsReviewsCommentViewHolder viewHolder;
    public final List commentList;
    public final CommentType commentType;
    public final CommentInfoProtos.CommentInfo data;
    public final CmsResponseProtos.CmsItemList[] itemLists;

    public ReviewsItemClickListener(CmsReviewsCommentViewHolder cmsReviewsCommentViewHolder, ArrayList arrayList, CmsResponseProtos.CmsItemList[] cmsItemListArr, CommentType commentType, CommentInfoProtos.CommentInfo commentInfo) {
        this.viewHolder = cmsReviewsCommentViewHolder;
        this.commentList = arrayList;
        this.itemLists = cmsItemListArr;
        this.commentType = commentType;
        this.data = commentInfo;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List list = this.commentList;
        CmsResponseProtos.CmsItemList[] cmsItemListArr = this.itemLists;
        CommentType commentType = this.commentType;
        CommentInfoProtos.CommentInfo commentInfo = this.data;
      CommentContentItem commentContentItem = null;
      try {
          // Positions past the end return quietly; a negative position throws and is caught below.
          if (position >= list.size()) {
              return;
          }
          // The list must hold CommentContentItem objects; anything else fails the cast and is
          // caught.
          commentContentItem = (CommentContentItem) list.get(position);
          // A STORY item behaves like a tap on the whole card and opens nothing here.
          if (TextUtils.equals(commentContentItem.tag, "STORY")) {
              this.viewHolder.rootView.performClick();
              return;
          }
          Context context = this.viewHolder.activity;
          // Passes the full list with the tapped position; itemLists must have at least one entry,
          // otherwise the exception is caught and nothing opens.
          AppNavigator.openTordaNixWithList(context, cmsItemListArr[0], commentType, list, this.viewHolder.sourceType, position);

          String sourceType = this.viewHolder.sourceType;
          // The constant comes first in the comparison, so a null sourceType simply skips the
          // extra logging.
          if ("HeadLine".equals(sourceType)) {
              AnalyticsLogger.logCommentInteraction(context, context.getString(R.string.log_event_comment_position_image), commentInfo.id);
              // Item type 1 sends event code 24, and any other type sends 25.
              AiHeadlineTracker.trackAiHeadlineEvent(context, commentInfo.aiHeadlineInfo, (commentContentItem.itemType == 1 ? 24 : 25));
          }
      }
      catch (Exception exception) {
          exception.printStackTrace();
      }
    }
}

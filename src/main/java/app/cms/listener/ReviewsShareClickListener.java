/*
 * Share click handler for a review card. Inside the click tracker bracket, it opens a web page for
 * the given title with the card's first item list, source type, comment type, source name and
 * developer id.
 */
package app.cms.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.CmsResponseProtos;
import tracking.ClickTracker;
import commentmodel.CommentType;

public final class ReviewsShareClickListener implements View.OnClickListener {
    public final CommentType commentType;
    public final CmsResponseProtos.CmsItemList[] itemLists;
    public final String sourceName;
    public final String title;
    public final CmsReviewsCommentViewHolder viewHolder;

    public ReviewsShareClickListener(CmsReviewsCommentViewHolder cmsReviewsCommentViewHolder, String str, CmsResponseProtos.CmsItemList[] cmsItemListArr, CommentType commentType, String str2) {
        this.viewHolder = cmsReviewsCommentViewHolder;
        this.title = str;
        this.itemLists = cmsItemListArr;
        this.commentType = commentType;
        this.sourceName = str2;
    }

    @Override
    public final void onClick(View view) {
      ClickTracker.ClickTrackerHolder.INSTANCE.beginClick(view);
      String str = this.title;
      // A null or empty title skips navigation, but the click tracker is still begun and ended.
      if (!TextUtils.isEmpty(str)) {
          FragmentActivity activity = this.viewHolder.activity;
          // Reads itemLists[0], so the array must not be empty whenever the title is non-empty.
          AppNavigator.openCommonWeb(activity, str, this.itemLists[0], this.viewHolder.sourceType,
                  this.commentType, this.sourceName, this.viewHolder.developerId);
      }
      ClickTracker.ClickTrackerHolder.INSTANCE.endClick(view);
    }
}

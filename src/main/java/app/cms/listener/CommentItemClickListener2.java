/*
 * Handles clicks inside a review comment card. The clicked view's id picks the target: app detail,
 * topic, developer badge, comment detail, user profile or the generic item page. The option button
 * builds a menu instead. Every branch reads the first entry of itemLists and the holder's activity
 * and sourceType. The options menu is a CommentMenu whose results come back through
 * CommentMenuCallback. After the menu is shown, its visible actions are reported as exposures.
 */
package app.cms.listener;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.headline.CommentMenu;
import app.headline.HeadlineItemClickListener;
import app.model2.TrackingUtils;
import commentmodel.CommentType;
import com.brilatia.aegon.cms.viewholder.CmsReviewsCommentViewHolder;
import com.brilatia.aegon.utils.AppDetailNavigator;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.ReferInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.zendedex.community.R;

/**
 * 评论 & 关联应用 点击事件
 */
public final class CommentItemClickListener2 extends HeadlineItemClickListener {

    /**
     * Decides which page the app label opens, and is passed on to comment-detail and generic-item
     * navigation.
     */
    public final CommentType itemType;
    public final CmsReviewsCommentViewHolder holder;
    public final CmsResponseProtos.CmsItemList[] itemLists;
    public final String sourceTag;

    public CommentItemClickListener2(CmsReviewsCommentViewHolder holder,
                                     Context context,
                                     String screenName,
                                     CmsResponseProtos.CmsItemList[] itemLists,
                                     CommentType itemType,
                                     String sourceTag) {
        super(context, screenName);
        this.holder = holder;
        this.itemLists = itemLists;
        this.itemType = itemType;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onPostClick(View v) {
        // Only the reply button and the main layout are reported through trackViewAfter, and this
        // happens before the switch; other ids skip this step.
        if (v.getId() == R.id.cms_comment_reply_tv) {
            TrackingUtils.trackViewAfter(v);
        }
        if (v.getId() == R.id.cms_main_layout) {
            TrackingUtils.trackViewAfter(v);
        }
        // Only the first item is used, and an empty array throws ArrayIndexOutOfBoundsException
        // before any navigation.
        CmsResponseProtos.CmsItemList item = itemLists[0];
        AppDetailInfoProtos.AppDetailInfo appInfo = item.appInfo;
        TopicInfoProtos.TopicInfo topicInfo = item.topicInfo;
        FragmentActivity activity = holder.activity;
        switch (v.getId()) {
            case R.id.app_label_phone_tv:
                // APP and RECOMMEND need appInfo, and TOPIC needs both topicInfo and an
                // openConfig. Any other type, or a missing field, makes the click do nothing.
                if ((itemType == CommentType.APP || itemType == CommentType.RECOMMEND) && appInfo != null) {
                    AppDetailNavigator.openAppDetailFromCms(activity, item);
                } else if (itemType == CommentType.TOPIC && topicInfo != null && item.openConfig != null) {
                    AppNavigator.openTopic(activity, topicInfo, false);
                }
                break;
            case R.id.cms_comment_item_developer_flag_iv:
                AppNavigator.openDeveloperBadge(activity);
                break;
            case R.id.cms_comment_reply_one_text_view:
                // The one-line reply preview passes sourceTag and false. The reply button at
                // cms_comment_reply_tv passes no tag and true for the same boolean.
                AppNavigator.openCommentDetail(activity, item, itemType, null, sourceTag, false, holder.sourceType);
                break;
            case R.id.cms_comment_reply_tv:
                AppNavigator.openCommentDetail(activity, item, itemType, null, null, true, holder.sourceType);
                break;
            case R.id.cms_option_rl: {
                CommentMenu commentMenu = new CommentMenu(activity, item, 0);
                commentMenu.activity = holder.activity;
                commentMenu.source = holder.sourceType;
                PopupMenu popupMenu = commentMenu.createMenu(v);
                popupMenu.setOnMenuItemClickListener(commentMenu);
                // The listener is set before show, so results of menu actions reach
                // CommentMenuCallback, which posts them to the holder's uiHandler.
                commentMenu.listener = new CommentMenuCallback(holder, item);
                // A failed show is only logged, and the exposure reporting below still runs.
                try {
                    popupMenu.show();
                } catch (Exception e) {
                    CmsReviewsCommentViewHolder.LOG.error("popupMenu.show exception {}", e.getMessage(), e);
                }
                // Report exposure of the visible menu actions
                CommentInfoProtos.CommentInfo commentInfo = item.commentInfo;
                // Exposure is reported only for a follow or reviews source with both an adapter
                // and an inner holder set, and only when the menu has items.
                if (commentInfo != null && popupMenu.getMenu().size() != 0 && holder.adapter != null && holder.holder != null && holder.isFollowOrReviewsSource()) {
                    Menu menu = popupMenu.getMenu();
                    for (int i = 0; i < menu.size(); i++) {
                        if (menu.getItem(i).isVisible()) {
                            // findItem returns the item with that id, so identity comparison
                            // matches the collect, uncollect and report actions. A visible collect
                            // item reports 1 and uncollect reports 0.
                            if (menu.getItem(i) == menu.findItem(R.id.action_collection)) {
                                TrackingUtils.trackCollectButton(1, holder.collectionText);
                            }
                            if (menu.getItem(i) == menu.findItem(R.id.action_cancel_collection)) {
                                TrackingUtils.trackCollectButton(0, holder.collectionText);
                            }
                            if (menu.getItem(i) == menu.findItem(R.id.action_report)) {
                                TrackingUtils.trackExposure(holder.reportText, "report_button");
                            }
                        }
                    }
                    if (commentInfo.refersInfo != null && holder.adapter != null && holder.holder != null && holder.isFollowOrReviewsSource()) {
                        // Each followed referrer reports one unfollow exposure, so two followed
                        // referrers report it twice; null entries are skipped.
                        for (ReferInfoProtos.ReferInfo referInfo : commentInfo.refersInfo) {
                            if (referInfo != null && referInfo.isFollow) {
                                TrackingUtils.trackExposure(holder.cancelFollowText, "unfollow_button");
                            }
                        }
                    }
                }
                break;
            }
            case R.id.cms_user_head_iv:
                AppNavigator.openUserFromCms(activity, item);
                break;
            default:
                // Any other id, including cms_main_layout, opens the item with its type and the
                // holder's sourceType.
                AppNavigator.openCmsItemWithParams(activity, item, itemType, holder.sourceType);
                break;
        }
    }
}

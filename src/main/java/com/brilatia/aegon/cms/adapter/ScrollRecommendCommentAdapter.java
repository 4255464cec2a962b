/*
 * Binds CMS comment items as cards three quarters of the screen wide. Each card shows the author's
 * avatar and name, an optional developer badge, the score and the comment body as HTML. When the
 * item has app info, the card also shows an app panel with its icon, label and optional score.
 * Each bind first sorts the item into APP, TOPIC or NORMAL and stores that in the shared
 * contentType field. Clicks are handed to listener objects built with this adapter. The static
 * helpers open the CMS item, the user, the developer badge page, or the item with its content
 * type, each between the click tracker's before and after hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatia.aegon.cms.activity.CommentTitleSpanHandler;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ThemeUtils;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.aegon.widgets.textview.ExpressionTextView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.brilatia.proto.nano.TopicInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.card2.CmsItemClickListener;
import app.card2.DispatchingClickListener;
import app.card2.OpenConfigClickListener;
import app.card2.RecommendClickListener;
import app.comment.ui.CommentUtils;
import app.image.GlideRoundTransform;
import app.image.ImageLoader;

import tracking.ClickTracker;

import commentmodel.CommentType;

import java.util.List;

public class ScrollRecommendCommentAdapter extends BaseQuickAdapter<CmsResponseProtos.CmsItemList, BaseViewHolder> {
    /**
     * Overwritten on every bind.
     */
    public CommentType contentType;

    public ScrollRecommendCommentAdapter(int layoutResId, List<CmsResponseProtos.CmsItemList> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, final CmsResponseProtos.CmsItemList cmsItemList) {
        CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
        AppDetailInfoProtos.AppDetailInfo appInfo = cmsItemList.appInfo;
        TopicInfoProtos.TopicInfo topicInfo = cmsItemList.topicInfo;
        // App info wins over topic info, so an item carrying both is classed as APP.
        if (appInfo != null) {
            contentType = CommentType.APP;
        } else if (topicInfo != null) {
            contentType = CommentType.TOPIC;
        } else {
            contentType = CommentType.NORMAL;
        }
        View itemView = baseViewHolder.itemView;
        CircleImageView userIconIv = baseViewHolder.getView(R.id.cms_comment_item_icon_iv);
        TextView authorTv = baseViewHolder.getView(R.id.cms_comment_author_tv);
        RatingBar scoreRb = baseViewHolder.getView(R.id.cms_comment_score_rb);
        ExpressionTextView msgTv = baseViewHolder.getView(R.id.cms_comment_msg_tv);
        RelativeLayout recommendAppRl = baseViewHolder.getView(R.id.recommend_app_rl);
        ImageView appIconIv = baseViewHolder.getView(R.id.cms_icon_iv);
        TextView labelTv = baseViewHolder.getView(R.id.label_text_view);
        ImageView developerFlagIv = baseViewHolder.getView(R.id.developer_flag_iv);
        TextView apkScoreTv = baseViewHolder.getView(R.id.cms_apk_score_tv);
        LinearLayout apkScoreLl = baseViewHolder.getView(R.id.cms_apk_score_ll);

        // The card is 75% of the screen width, truncated: a screen 1440 px wide gives a card of
        // 1080 px.
        itemView.getLayoutParams().width = (int) (ViewUtils.screenWidthOf(mContext) * 0.75f);
        String icon = commentInfo.author.avatar;

        // A guest with no avatar gets the visitor icon and no click listener. Any other author
        // goes to the loader with a default-user placeholder and a CmsItemClickListener.
        if (TextUtils.isEmpty(icon) && "GUEST".equals(commentInfo.author.regType)) {
            userIconIv.setImageResource(R.drawable.list_visitor_default_icon);
            userIconIv.setOnClickListener(null);
        } else {
            ImageLoader.loadWithOptions(mContext, icon, userIconIv,
                    ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
            userIconIv.setOnClickListener(new CmsItemClickListener(this, cmsItemList, 2));
        }
        // The badge needs app info, a positive developerUserId, and an author id string exactly
        // equal to that number in decimal. For example, 42 matches author id "42" but not "042",
        // and a null author id never matches.
        if (appInfo != null && appInfo.developerUserId > 0
                && TextUtils.equals(commentInfo.author.id, String.valueOf(appInfo.developerUserId))) {
            developerFlagIv.setVisibility(View.VISIBLE);
            developerFlagIv.setOnClickListener(new DispatchingClickListener(this, 2));
        } else {
            developerFlagIv.setVisibility(View.GONE);
        }
        authorTv.setText(commentInfo.author.nickName);
        authorTv.requestLayout();
        // A score of 0 or below hides the rating bar.
        if (commentInfo.score > 0) {
            scoreRb.setVisibility(View.VISIBLE);
            scoreRb.setRating((float) commentInfo.score);
        } else {
            scoreRb.setVisibility(View.GONE);
        }

        msgTv.setTransformSpannableStringBuilder(new CommentTitleSpanHandler(commentInfo));
        msgTv.setHtmlText(CommentUtils.buildSpannableContent(mContext, commentInfo, true));

        // The app panel is used only when the item has app info. Its score block appears only if
        // isShowCommentScore is set, and the score is shown as String.valueOf(commentScore).
        if (appInfo != null) {
            recommendAppRl.setVisibility(View.VISIBLE);
            if (appInfo.isShowCommentScore) {
                apkScoreLl.setVisibility(View.VISIBLE);
                apkScoreTv.setText(String.valueOf(appInfo.commentScore));
            } else {
                apkScoreLl.setVisibility(View.GONE);
            }
            // A tap on the whole card is wired only in the app case; the else branch clears it, so
            // a recycled card does not keep an earlier item's listener.
            itemView.setOnClickListener(new OpenConfigClickListener(this, cmsItemList, 1));

            // Expects appInfo.icon and its original image to be non-null. The default image
            // resource comes from ThemeUtils and is used as the placeholder.
            ImageLoader.loadWithOptions(mContext, appInfo.icon.original.url, appIconIv,
                    ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(1, mContext))
                            .transform(new GlideRoundTransform(0)));

            recommendAppRl.setOnClickListener(new RecommendClickListener(this, cmsItemList, 1));
            labelTv.setText(appInfo.label);
        } else {
            // INVISIBLE, unlike GONE, keeps the panel's space in the layout, so cards with and
            // without app info keep the same layout.
            recommendAppRl.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Opens the CMS item with a null source tag, between the tracker's beforeClick and afterClick.
     */
    public static void openComment(ScrollRecommendCommentAdapter adapter, final CmsResponseProtos.CmsItemList cmsItemList, View v) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        AppNavigator.openCmsItem(adapter.mContext, cmsItemList, null);
        tracker.afterClick(v);
    }

    /**
     * Opens the user linked to the CMS item, with the same tracker bracketing.
     */
    public static void openAppDetail(ScrollRecommendCommentAdapter adapter, final CmsResponseProtos.CmsItemList cmsItemList, View v) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        AppNavigator.openUserFromCms(adapter.mContext, cmsItemList);
        tracker.afterClick(v);
    }

    /**
     * Takes no item: it opens the developer badge page through the adapter's context.
     */
    public static void openLogin(ScrollRecommendCommentAdapter adapter, View v) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        AppNavigator.openDeveloperBadge(adapter.mContext);
        tracker.afterClick(v);
    }

    /**
     * Uses the same precedence as convert, app then topic then normal, and computes it from the
     * clicked item itself.
     */
    public static void openTopic(ScrollRecommendCommentAdapter adapter, final CmsResponseProtos.CmsItemList cmsItemList, View v) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        // Passes the content type of the clicked item and an empty string as the last argument.
        CommentType type = cmsItemList.appInfo != null ? CommentType.APP
                : cmsItemList.topicInfo != null ? CommentType.TOPIC : CommentType.NORMAL;
        AppNavigator.openCmsItemWithParams(adapter.mContext, cmsItemList, type, "");
        tracker.afterClick(v);
    }
}

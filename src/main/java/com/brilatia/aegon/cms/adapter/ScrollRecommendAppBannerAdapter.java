/*
 * Binds CMS items as cards three quarters of the screen wide, each showing the app's banner image,
 * the comment author's avatar and nickname, and the comment score. The banner height is derived
 * from the card width through RATIO. A tap on a card goes through openComment, which opens the CMS
 * item with the source tag "user_comment_recommend". A tap on the avatar is handed to
 * CmsClickListener. The static helpers place each navigation call between the click tracker's
 * before and after hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.cms.activity.CmsClickListener;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.ViewUtils;
import com.brilatia.aegon.widgets.CircleImageView;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.CommentInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tracking.ClickTracker;

import app.image.ImageLoader;

import java.util.List;

public class ScrollRecommendAppBannerAdapter extends BaseQuickAdapter<CmsResponseProtos.CmsItemList, BaseViewHolder> {

    // Width-to-height ratio of the banner image
    private static final double RATIO = 2.0461095100864553;

    public ScrollRecommendAppBannerAdapter(int layoutResId, List<CmsResponseProtos.CmsItemList> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, final CmsResponseProtos.CmsItemList cmsItemList) {
        CommentInfoProtos.CommentInfo commentInfo = cmsItemList.commentInfo;
        AppDetailInfoProtos.AppDetailInfo appInfo = cmsItemList.appInfo;
        View itemView = baseViewHolder.itemView;

        ImageView bgIv = baseViewHolder.getView(R.id.app_bg_iv);
        CircleImageView userIconIv = baseViewHolder.getView(R.id.app_user_icon_iv);
        TextView bannerLabelTv = baseViewHolder.getView(R.id.app_banner_label_tv);
        RatingBar bannerScoreRb = baseViewHolder.getView(R.id.app_banner_score_rb);

        // The width is truncated to an int; on a screen 1080 px wide the card is 810 px.
        final int width = (int) (ViewUtils.screenWidthOf(mContext) * 0.75f);
        itemView.getLayoutParams().width = width;
        // Height is width divided by RATIO, then truncated: 810 / 2.0461 is about 395.87, which
        // gives 395 px.
        bgIv.getLayoutParams().height = (int) (width / RATIO);

        // Expects appInfo, its banner and the banner's original image to be non-null, because none
        // of them is checked here.
        AppCardFactory.loadImage(mContext, 2, mContext, appInfo.banner.original.url, bgIv);


        String icon = commentInfo.author.avatar;
        // A guest with no avatar gets the bundled visitor icon and no click listener, so tapping
        // it does nothing. Any other author, even one with an empty avatar, goes to the loader and
        // gets a CmsClickListener.
        if (TextUtils.isEmpty(icon) && "GUEST".equals(commentInfo.author.regType)) {
            userIconIv.setImageResource(R.drawable.list_visitor_default_icon);
            userIconIv.setOnClickListener(null);
        } else {
            ImageLoader.loadWithOptions(mContext, icon, userIconIv,
                    ImageLoader.sizedRequestOptions(R.drawable.list_default_user_icon));
            userIconIv.setOnClickListener(new CmsClickListener(1, this, cmsItemList));
        }
        bannerLabelTv.setText(commentInfo.author.nickName);
        // A score of 0 or below hides the rating bar; a score of 3.5 is shown as 3.5 stars.
        if (commentInfo.score > 0) {
            bannerScoreRb.setVisibility(View.VISIBLE);
            bannerScoreRb.setRating((float) commentInfo.score);
        } else {
            bannerScoreRb.setVisibility(View.GONE);
        }
        // The lambda captures this row's item, so each bind replaces the listener of a reused
        // card.
        itemView.setOnClickListener(v -> openComment(this, cmsItemList, v));
    }

    /**
     * Opens the CMS item with a fixed source tag, between the tracker's beforeClick and
     * afterClick.
     */
    public static void openComment(ScrollRecommendAppBannerAdapter adapter, final CmsResponseProtos.CmsItemList cmsItemList, View v) {
        String tag = ClickTracker.TAG;
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        AppNavigator.openCmsItem(adapter.mContext, cmsItemList, "user_comment_recommend");
        tracker.afterClick(v);
    }

    /**
     * Opens the user linked to the CMS item, with the same tracker bracketing.
     */
    public static void openCommentDetail(ScrollRecommendAppBannerAdapter adapter, final CmsResponseProtos.CmsItemList cmsItemList, View v) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        AppNavigator.openUserFromCms(adapter.mContext, cmsItemList);
        tracker.afterClick(v);
    }
}

/*
 * Binds hashtag entries from CMS item lists into list rows: each row shows either a remote tag
 * image or a flag icon on a colored frame, plus the tag name wrapped in '#' marks. A tap on a row
 * goes through onTagClick, which opens the hashtag detail screen between the click tracker's
 * before and after hooks.
 */
package com.brilatia.aegon.cms.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatia.aegon.app.newcard.impl.AppCardFactory;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.widgets.textview.RoundFrameLayout;
import com.brilatia.proto.nano.BannerImageProtos;
import com.brilatia.proto.nano.CmsResponseProtos;
import com.brilatia.proto.nano.HashtagDetailInfoProtos;
import com.brilatia.proto.nano.ImageInfoProtos;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tracking.ClickTracker;

import java.util.List;

public class CmsHotHasTagAdapter extends BaseQuickAdapter<CmsResponseProtos.CmsItemList, BaseViewHolder> {
    public CmsHotHasTagAdapter(int layoutResId, List<CmsResponseProtos.CmsItemList> data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(final BaseViewHolder baseViewHolder, final CmsResponseProtos.CmsItemList cmsItemList) {
        HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo = cmsItemList.hashtagDetailInfo;
        View itemView = baseViewHolder.itemView;
        // Items without hashtag detail info skip all the binding below.
        if (hashtagDetailInfo != null) {
            TextView topicCommentTv = baseViewHolder.getView(R.id.topic_comment_tv);
            RoundFrameLayout iconFl = baseViewHolder.getView(R.id.icon_fl);
            ImageView iconFlagIv = baseViewHolder.getView(R.id.icon_flag_iv);
            ImageView iconTagIv = baseViewHolder.getView(R.id.icon_tag_iv);

            BannerImageProtos.BannerImage icon = hashtagDetailInfo.icon;
            ImageInfoProtos.ImageInfo original;
            // The image branch needs the icon, its original image and a non-empty url; if any of
            // these is missing, the colored-flag branch runs instead. Both branches set the
            // visibility of both views and the frame color, so a recycled row never keeps the
            // other branch's state.
            if (icon != null && (original = icon.original) != null && !TextUtils.isEmpty(original.url)) {
                iconFlagIv.setVisibility(View.GONE);
                iconTagIv.setVisibility(View.VISIBLE);

                // The frame fill is cleared so that only the loaded tag image is drawn inside it.
                iconFl.getDelegate().setNormalColor(Color.TRANSPARENT);
                AppCardFactory.loadImage(mContext, 1, mContext, hashtagDetailInfo.icon.original.url, iconTagIv);

            } else {
                iconFlagIv.setVisibility(View.VISIBLE);
                iconTagIv.setVisibility(View.GONE);
                // Transparent is the fallback. Color.parseColor throws for a null string or a
                // format it cannot read, such as "abc", and the catch then keeps the fallback; a
                // value like "#FF8800" parses to that color.
                int color = Color.TRANSPARENT;
                try {
                    color = Color.parseColor(hashtagDetailInfo.color);
                } catch (Exception ignored) {
                }
                iconFl.getDelegate().setNormalColor(color);
            }
            // A name of "travel" is shown as "#travel#".
            topicCommentTv.setText("#" + hashtagDetailInfo.name + "#");
            // The lambda captures this row's item and hashtag info, so each bind replaces the
            // listener of a reused view.
            itemView.setOnClickListener(v -> {
                onTagClick(this, cmsItemList, hashtagDetailInfo, v);
            });
        }
    }

    /**
     * Static, so it takes the adapter to reach its mContext. The tracker's beforeClick and
     * afterClick surround the navigation call, in that order.
     */
    public static void onTagClick(CmsHotHasTagAdapter adapter, final CmsResponseProtos.CmsItemList cmsItemList, final HashtagDetailInfoProtos.HashtagDetailInfo hashtagDetailInfo, View v) {
        ClickTracker tracker = ClickTracker.Holder.INSTANCE;
        tracker.beforeClick(v);
        AppNavigator.openHashtagDetail(adapter.mContext, cmsItemList, hashtagDetailInfo);
        tracker.afterClick(v);
    }
}

/*
 * Binds each row of a share-target list, where every item is a ShareData whose itemType picks the
 * row's icon and label. Type 1 shows an installed app's icon and name, and swaps in a fixed title
 * when the package is this app. Type 2 is a built-in action chosen by otherType: copy link or
 * more. Each bind first reports the item with its position. A click handler is attached only after
 * setItemListener has supplied a listener.
 */
package com.brilatia.aegon.person.share;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.comment.GuideAndBannerListener;

import app.share.ShareItemListener;

import app.share2.ShareData;

import com.brilatia.aegon.aigc.pages.character.manage.AdapterClickListener;
import com.brilatia.aegon.app.model.TextHolder;
import com.brilatia.aegon.utils.ViewUtils;
import com.zendedex.community.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.community.application.CommunityApplicationLike;

import java.util.List;

import app.booster.task.AppUtils;

import app.image.ImageLoader;

public class ShareBottomDialogAdapter extends BaseQuickAdapter implements ShareItemListener {
    /**
     * Set through setItemListener; while it is null, convert attaches no click handler, so it must
     * be set before rows are bound (or the list rebound) for taps to work.
     */
    public GuideAndBannerListener clickListener;

    public ShareBottomDialogAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }

    @Override
    public final void setItemListener(GuideAndBannerListener guideAndBannerListener) {
        this.clickListener = guideAndBannerListener;
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        // The list must hold only ShareData; any other element makes this cast throw
        // ClassCastException.
        ShareData shareData = (ShareData) obj;
        // Runs on every bind, so a row that is recycled and bound again is reported again with its
        // current holder position.
        ShareReportHelper.ShareItemReporter.report(baseViewHolder.itemView,
                shareData, baseViewHolder.getPosition());
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.share_icon_iv);
        TextView textView = (TextView) baseViewHolder.getView(R.id.share_name_tv);
        int itemType = shareData.itemType;
        // Any itemType other than 1 or 2 sets neither the icon nor the label, so a recycled holder
        // keeps what it showed before.
        if (itemType == 1) {
            String packageName = shareData.packageName;
            ImageLoader.loadAppIcon(this.mContext,
                    new TextHolder(packageName, 0), imageView);

            // When the package is this app, a string resource read through the application context
            // replaces shareData.name as the label.
            if (AppUtils.isSelfPackage(shareData.packageName)) {
                textView.setText(CommunityApplicationLike.Companion.getContext().getString(R.string.app_share_submit_title));
            } else {
                textView.setText(shareData.name);
            }
        } else if (itemType == 2) {
            int otherType = shareData.otherType;
            // Only otherType 1 (copy link) and 2 (more) are handled; other values leave the icon
            // and label untouched, as with unknown itemType.
            if (otherType == 1) {
                textView.setText(R.string.menu_copy_link);
                Context context = this.mContext;
                ImageLoader.loadWithOptions(context,
                        ViewUtils.getVectorDrawable(R.drawable.ic_copy_link_svg, context), imageView,
                        ImageLoader.baseRequestOptions());
            } else if (otherType == 2) {
                textView.setText(R.string.more);
                Context context = this.mContext;
                ImageLoader.loadWithOptions(context,
                        ViewUtils.getVectorDrawable(R.drawable.ic_more_svg, context), imageView,
                        ImageLoader.baseRequestOptions());
            }
        }
        // No handler is cleared here, so a holder bound while clickListener was null keeps any
        // click handler it had from an earlier bind.
        if (this.clickListener != null) {
            baseViewHolder.itemView.setOnClickListener(new AdapterClickListener(this, shareData, 2));
        }
    }
}

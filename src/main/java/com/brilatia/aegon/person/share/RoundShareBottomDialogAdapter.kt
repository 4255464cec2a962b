/*
 * Binds share targets into rows of a bottom dialog. Each bind reports an exposure for the row,
 * sizes its icon to 40dp and its label to 10sp. It then fills the icon and text according to the
 * item's type. A row gets a click handler only when an item listener was set beforehand, so the
 * listener must be given before the rows are bound.
 */
package com.brilatia.aegon.person.share

import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import app.booster.task.AppUtils
import app.clean.DensityUtils
import app.comment.GuideAndBannerListener
import app.image.ImageLoader
import app.share.ShareItemListener
import app.share2.ShareData
import com.brilatia.aegon.app.model.TextHolder
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.community.application.CommunityApplicationLike

class RoundShareBottomDialogAdapter(layoutRes: Int, data: List<ShareData>?) :
    BaseQuickAdapter<ShareData, BaseViewHolder>(layoutRes, data), ShareItemListener {

    /**
     * Only its presence is checked while binding, and rows bound while it is null get no click
     * handler.
     */
    var shareClickListener: GuideAndBannerListener? = null

    override fun setItemListener(onShareItemClickLister: GuideAndBannerListener) {
        shareClickListener = onShareItemClickLister
    }

    override fun convert(helper: BaseViewHolder, shareItemInfo: ShareData) {

        // This runs on every bind, including rebinds of recycled rows, so one item can be reported
        // more than once.
        ShareReportHelper.ShareItemReporter.report(helper.itemView, shareItemInfo, helper.position)

        val icon = helper.getView<ImageView>(R.id.share_icon_iv)
        val context = icon.context
        val layoutParams = icon.layoutParams
        // Width and height both get the same 40dp, converted to pixels for the icon's context,
        // which forces a square icon whatever size the layout declared.
        layoutParams.width = DensityUtils.dpToPx(
            context,
            40
        )
        layoutParams.height =  DensityUtils.dpToPx(
            context,
            40
        )
        icon.layoutParams = layoutParams
        val descTv = helper.getView<TextView>(R.id.share_name_tv)
        // The label size is given in scaled pixels, so it follows the user's font scale.
        descTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        when (shareItemInfo.itemType) {
            // Type 1 is an app: the icon is loaded from the package name.
            1 -> {
                ImageLoader.loadAppIcon(mContext,
                    TextHolder(shareItemInfo.packageName, 0),
                    icon)
                // When the package is this app itself, a fixed submit title from resources
                // replaces the item's name.
                if (AppUtils.isSelfPackage(shareItemInfo.packageName)) {
                    val context = CommunityApplicationLike.Companion.getContext()
                    descTv.text =
                        context.getString(R.string.app_share_submit_title)
                } else {
                    descTv.text = shareItemInfo.name
                }
            }
            // Type 2 is an action, chosen by otherType. Value 1 means copy link and value 2 means
            // more. Other values leave the icon and text as they are.
            2 -> {
                when (shareItemInfo.otherType) {
                    1 -> {
                        descTv.setText(R.string.menu_copy_link)
                        // The vector drawable is resolved here and handed to the image loader with
                        // the base request options.
                        ImageLoader.loadWithOptions(
                            mContext,
                            ViewUtils.getVectorDrawable(
                                R.drawable.ic_copy_link_svg_new,  mContext),
                            icon,
                            ImageLoader.baseRequestOptions()
                        )
                    }
                    2 -> {
                        descTv.setText(R.string.more)
                        ImageLoader.loadWithOptions(
                            mContext,
                            ViewUtils.getVectorDrawable(
                                R.drawable.ic_more_svg_new, mContext),
                            icon,
                            ImageLoader.baseRequestOptions()
                        )
                    }
                }
            }
        }
        // The handler gets the adapter itself, not the listener.
        shareClickListener?.let {
            helper.itemView.setOnClickListener(
                RoundShareItemClickListener(
                  this,
                  shareItemInfo
                )
            )
        }
    }
}

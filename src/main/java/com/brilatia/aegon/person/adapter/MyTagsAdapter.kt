/*
 * Binds a sectioned list of tagged apps, where header rows show a tag name and content rows show
 * one app icon. The base section adapter sends header sections to convertHead and other sections
 * to convert. convertHead sets the header text and puts a click listener on the header's root
 * layout, built from the whole section item. convert loads the app's original icon into the row's
 * image view and attaches a click handler that carries the app detail.
 */
package com.brilatia.aegon.person.adapter

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import app.cms.listener.TagOrYoutubeClickListener
import app.follow.ButtonClickHandler
import app.image.ImageLoader
import com.brilatia.aegon.person.model.TagDetailSection
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyTagsAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<TagDetailSection>?) :
    BaseSectionQuickAdapter<TagDetailSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    // Unsupported; always throws
    constructor() : this(0, 0, null) {
        throw NullPointerException()
    }

    override fun convert(holder: BaseViewHolder, item: TagDetailSection) {
        val appDetailInfo = item.t
        // A section with no app detail is skipped entirely: no image is loaded and no click
        // handler is set.
        appDetailInfo ?: return
        val iconUrl = appDetailInfo.icon?.original?.url
        val imageView = holder.getView<AppCompatImageView>(R.id.my_tag_app_iv)
        // With no original icon URL nothing is loaded and the row's earlier image is cleared, but
        // the click handler below is still attached.
        iconUrl?.let {
            // The request options are sized around the theme's default image resource, looked up
            // with the argument 1 and the view's context.
            ImageLoader.loadWithOptions(
                imageView.context, it, imageView,
                ImageLoader.sizedRequestOptions(
                    ThemeUtils.getDefaultImageResId(
                        1,
                        imageView.context
                    )
                )
            )
        }
        if (iconUrl == null) ImageLoader.getRequestManager(imageView.context).clear(imageView)
        imageView.setOnClickListener(ButtonClickHandler(imageView, appDetailInfo))
    }

    override fun convertHead(holder: BaseViewHolder, item: TagDetailSection) {
        holder.setText(R.id.my_tag_name_tv, item.header)
        val rootLayout = holder.getView<RelativeLayout>(R.id.root_my_tag_name_rl)
        // The listener receives the whole section, not just its header text, along with the layout
        // it is attached to.
        val listener = TagOrYoutubeClickListener(1, item, rootLayout)
        rootLayout.setOnClickListener(listener)
    }

}

package com.brilatia.aegon.exploration.adapter

import android.content.Context
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.exploration.gallery.GalleryItemClickHandler
import app.exploration.gallery.GalleryQueueItem
import app.exploration.gallery.PosterImageTarget
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendedex.community.R

/**
 * The horizontal gallery of an exploration queue card: the app's videos ("type_tube", their cover
 * with a play mark) or, without videos, its screenshots ("type_img"). A tap opens the picture
 * browser over the whole gallery (GalleryItemClickHandler).
 */
class GalleryQueueAdapter(
    val context: Context,
    items: MutableList<GalleryQueueItem>,
) : BaseQuickAdapter<GalleryQueueItem, BaseViewHolder>(R.layout.item_exploration_gallery, items) {

    override fun convert(helper: BaseViewHolder, item: GalleryQueueItem) {
        val imageView = helper.getView<ImageFilterView>(R.id.gallery_image)
        val isTube = item.type == "type_tube"
        // A video shows its cover image; a screenshot its original (or, without one, its thumbnail).
        val url = if (isTube) {
            item.tube?.imageInfo?.original?.url ?: item.tube?.imageInfo?.thumbnail?.url
        } else {
            item.banner?.original?.url ?: item.banner?.thumbnail?.url
        }
        Glide.with(context).asBitmap().load(url).into(PosterImageTarget(context, url, imageView))
        helper.getView<View>(R.id.gallery_play).visibility = if (isTube) View.VISIBLE else View.GONE
        helper.itemView.setOnClickListener(GalleryItemClickHandler(this, helper))
    }
}

/*
 * RecyclerView holder for a local-service entry item. On its first bind it looks up and caches the
 * image and title views. Every bind then loads the image URL, sets the title, and attaches an
 * ActionClickListener built from the item data. It also picks the title color by night mode.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import app.image.ImageLoadUtils
import com.brilatia.aegon.app.activity.ActionClickListener
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters
import logging.Logger2

/**
 * 本地服务：入口卡片
 */
class LocalServiceEnterCardHolder(itemView: View) : ImageCardViewHolder(itemView) {

    override fun bind(imageData: LocalServiceData) {
        // A null imageView means the views have not been looked up yet; titleView is then used
        // with !!, so it must be found whenever imageView is.
        if (imageView == null) {
            imageView = itemView.findViewById(R.id.enter_card_item_image)
            titleView = itemView.findViewById(sg.bigo.ads.R.id.title)
        }

        ImageLoadUtils.loadImage(imageView!!, imageData.imageUrl)

        titleView!!.text = imageData.title

        itemView.setOnClickListener(
            ActionClickListener(
                imageData,
                1
            )
        )

        if (ThemeUtils.isNightMode(itemView.context)) {
            ViewSetters.m(titleView!!, itemView.context.resources.getColor(R.color.blue_grey_300))
        } else {
            ViewSetters.m(titleView!!, itemView.context.resources.getColor(R.color.black_alpha_90))
        }
    }

    companion object {
        @JvmField
        val LOG = Logger2("LocalServiceEnterCardLog")
    }
}

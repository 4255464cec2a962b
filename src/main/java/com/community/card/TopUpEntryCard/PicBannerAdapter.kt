/*
 * Feeds a RecyclerView small square images that cycle through picUrls, and reports a fixed item
 * count so the strip can keep repeating. Each new ImageView gets a rounded background in bgColor
 * and fixed dp sizing. Each bind picks a URL by taking the position modulo the URL count, loads it
 * with Glide and reports the bind to ClickTracker.
 */
package com.community.card.TopUpEntryCard

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.liulishuo.okdownload.OkDownloadProvider
import app.clean.DensityUtils
import tracking.ClickTracker

import java.util.ArrayList

class PicBannerAdapter : RecyclerView.Adapter<PicItemViewHolder>() {
    private val MAX_ITEM_COUNT = 1000

    /**
     * Fixed at MAX_ITEM_COUNT, whatever the number of URLs in picUrls.
     */
    private var itemCount: Int = MAX_ITEM_COUNT
    
    // 跑马灯图片地址
    val picUrls = ArrayList<String>()
    /**
     * Read only when a holder is created, so a change affects views built afterwards and not ones
     * already made; it must be a format Color.parseColor accepts.
     */
    var bgColor = "#00000000"

    override fun getItemCount(): Int = itemCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicItemViewHolder {
        val imageView = ImageView(OkDownloadProvider.context)
        val gradientDrawable = GradientDrawable().apply {
            cornerRadius = DensityUtils.dp2px(OkDownloadProvider.context, 4).toFloat()
            // Both gradient stops use the same color, which gives a solid fill with 4dp corners.
            colors = intArrayOf(Color.parseColor(bgColor), Color.parseColor(bgColor))
        }
        imageView.background = gradientDrawable
        imageView.layoutParams = RecyclerView.LayoutParams(
            DensityUtils.dp2px(OkDownloadProvider.context, 24),
            DensityUtils.dp2px(OkDownloadProvider.context, 24)
        ).apply {
            topMargin = DensityUtils.dp2px(OkDownloadProvider.context, 8)
            bottomMargin = DensityUtils.dp2px(OkDownloadProvider.context, 8)
            marginEnd = DensityUtils.dp2px(OkDownloadProvider.context, 2)
            marginStart = DensityUtils.dp2px(OkDownloadProvider.context, 2)
        }

        return PicItemViewHolder(imageView)
    }

    override fun onBindViewHolder(viewHolder: PicItemViewHolder, position: Int) {
        // 位置超出图片数量时取余，循环使用图片
        val picUrl = picUrls[if (position < picUrls.size) {
            position
        } else position % picUrls.size]

        if (viewHolder.itemView is ImageView && picUrl != null) {
            Glide.with(OkDownloadProvider.context).load(picUrl).into(viewHolder.itemView as ImageView)
        }

        // getItemId is not overridden here, so the default RecyclerView.NO_ID is reported.
        ClickTracker.instance.reportBindViewHolder(viewHolder, position, getItemId(position))
    }
}

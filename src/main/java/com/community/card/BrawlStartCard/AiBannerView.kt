package com.community.card.BrawlStartCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoadUtils
import com.brilatia.aegon.person.activity.AnalyticsLogger
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.AiBanner
import com.zendedex.community.R

/**
 * AI banner of the bound Brawl Stars card: its image and title; a tap opens the banner's link
 * (AnalyticsLogger kind 1).
 */
class AiBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val bannerImage: ImageView
    val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bs_battle_banner, this, true)
        bannerImage = findViewById(R.id.bs_battle_banner_image)
        titleView = findViewById(R.id.bs_battle_banner_title)
    }

    /** Shows [banner], or hides the view when there is none. */
    fun setData(banner: AiBanner?) {
        if (banner == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        titleView.text = banner.title
        if (!banner.image.isNullOrEmpty()) {
            ImageLoadUtils.loadImage(bannerImage, banner.image)
        }
        setOnClickListener(AnalyticsLogger(1, banner, this))
    }
}

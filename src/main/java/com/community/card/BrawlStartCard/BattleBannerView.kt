package com.community.card.BrawlStartCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoadUtils
import com.brilatia.aegon.person.activity.MultiActionClickListener
import com.tencent.trpcprotocol.projecta.common.brawl_stars_battle.nano.BattleBanner
import com.zendedex.community.R
import logging.Logger2

/**
 * Banner of a Brawl Stars card: its image and title; a tap opens the banner's link (for a bound
 * card with the player's tag added, see MultiActionClickListener).
 */
class BattleBannerView @JvmOverloads constructor(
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
    fun setData(banner: BattleBanner?, source: BannerSource) {
        if (banner == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        titleView.text = banner.title
        if (!banner.image.isNullOrEmpty()) {
            ImageLoadUtils.loadImage(bannerImage, banner.image)
        }
        setOnClickListener(MultiActionClickListener(source, banner, this, BANNER_CLICK))
    }

    companion object {
        @JvmField
        val logger = Logger2("BattleBannerView")

        /** Any mode but 0 is MultiActionClickListener's banner branch. */
        private const val BANNER_CLICK = 1
    }
}

/*
 * Binds the first app in a card's data into a single banner: icon, title, download button, a
 * blurred background image and view tracking. bindData looks up every view by id, so each id must
 * exist in the layout that createContentView inflates. The card creates no header view.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.detailbanner.AppBannerInfo
import app.detail.AppCardHelper
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.RoundDownloadButton
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.zendedex.community.R
import app.image.ImageLoader

@SuppressLint("ViewConstructor")
class BannerCard(context: Context, cardDef: CardDef) :
    BaseAppCard(context, cardDef) {


    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // With an empty list, the views keep whatever the base class bound. Only element 0 is ever
        // read, so any further entries are ignored.
        if (data.data.isEmpty()) return
        data.getAppAdType(0)
        val bannerRoot = findViewById<View>(R.id.banner_root)
        val slideBannerBottomBgIconIv = findViewById<AppIconView>(R.id.slide_banner_bottom_bg_icon_iv)
        val slideBannerBottomBgLabelTv = findViewById<TextView>(R.id.slide_banner_bottom_bg_label_tv)
        val downloadButton = findViewById<RoundDownloadButton>(R.id.download_button)
        val slideBannerIvBg = findViewById<ImageView>(R.id.slide_banner_iv_bg)
        val videoMuteIv = findViewById<ImageView>(R.id.video_mute_iv)
        // This cast throws ClassCastException if the first element is not an AppDetailInfo.
        val appInfo = data.data[0] as AppDetailInfo
        slideBannerBottomBgIconIv.loadAppDetailIcon(appInfo, true)
        // A null title shows as an empty label instead of the text "null".
        slideBannerBottomBgLabelTv.text = appInfo.title ?: ""
        AppCardHelper.bindDownloadButton(downloadButton, appInfo, this, 0)
        val bannerInfo = AppBannerInfo.from(appInfo)
        ImageLoader.loadBlurred(
            context,
            bannerInfo.bannerUrl,
            slideBannerIvBg
        )
        bannerRoot.isClickable = true
        AppCardHelper.bindCard(0, bannerRoot, appInfo, this)
        // is_video is "1" only when the string read from the banner's video source is non-null and
        // non-empty; otherwise it is "0". small_position is one-based, so position 0 reports 1.
        val videoUrl = bannerInfo.videoSource?.b as String?
        DatongTracker.trackViews(
            bannerRoot, mutableMapOf(
                "small_position" to position + 1,
                "is_video" to if (videoUrl.isNullOrEmpty()) "0" else "1"
            )
        )
    }

    fun onRecycle() {
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        return LayoutInflater.from(context).inflate(R.layout.online_banner_item, this, false)
    }
}

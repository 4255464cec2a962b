/*
 * Shows one image filling the card's content area, with no header view. createContentView makes
 * the ImageView and bindData loads into it, so bindData must run after createContentView, because
 * pictureView is lateinit and throws if read first.
 */
package app.card.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import app.detail.AppCardHelper
import app.detailbanner.AppBannerInfo
import app.image.ImageLoader
import com.brilatia.aegon.app.newcard.model.AppCardData

/**
 * One picture, the banner of the card's first app; a click opens that app as the other app cards
 * do.
 */
@SuppressLint("ViewConstructor")
class SinglePicBannerCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    private lateinit var pictureView: ImageView

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        // Only the first app is used. With an empty list the method returns after the base
        // binding, leaving the image and click handling unchanged.
        val appInfo = data.data.firstOrNull() ?: return
        ImageLoader.loadWithOptions(context, AppBannerInfo.from(appInfo).bannerUrl, pictureView, ImageLoader.baseRequestOptions())
        AppCardHelper.bindCard(0, pictureView, appInfo, this)
    }

    override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        // adjustViewBounds lets the view's height follow the image's aspect ratio, and CENTER_CROP
        // fills the bounds, cropping what overflows.
        pictureView = ImageView(context).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return pictureView
    }
}

/*
 * Builds and binds one welfare-centre banner page. createView makes a full-size FrameLayout that
 * holds an image view with side margins. bindView needs createView to have run first, because both
 * views are lateinit; it loads the banner image and attaches tracking data to the root. Banners
 * whose jump URL MiniGameUriChecker accepts are tagged as mini-game entries with a framework name
 * and game id, and are also reported to AigcEventReporter. All other banners get a banner category
 * with their 1-based position and jump URL.
 */
package app.welfare

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.banner.BannerViewHolder
import app.image.GlideRoundTransform
import app.image.ImageLoader
import app.minigame.CustomTabPrefs
import app.minigame.MiniGameUriChecker
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.Banner
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.HtmlStringUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.PixelSizeUtils

/**
 * Banner holder impl.
 */
class BannerHolder : BannerViewHolder<Banner> {

    private lateinit var rootView: FrameLayout
    private lateinit var imageView: AppCompatImageView

    override fun createView(context: Context): View {
        rootView = FrameLayout(context)
        imageView = AppCompatImageView(context)
        // FIT_XY stretches the image to fill the view bounds and ignores its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val margin = PixelSizeUtils.a(R.dimen.aegon_dp_16, context)
        // Only the left and right edges get the margin, so the image still fills the full height
        // of the root.
        layoutParams.setMargins(margin, 0, margin, 0)
        imageView.layoutParams = layoutParams
        rootView.addView(imageView)
        return rootView
    }

    /**
     * obj must be a Banner, and a null or any other type makes the cast throw.
     */
    override fun bindView(pos: Int, context: Context, obj: Any?) {
        val data = obj as Banner
        ImageLoader.loadWithOptions(
            context,
            data.bannerUrl,
            imageView,
            ImageLoader
                .baseRequestOptions()
                .transform(GlideRoundTransform(4))
        )
        // small_position is 1-based, so the first page (pos 0) reports 1. Only the non-mini-game
        // branch uses this map.
        val params = mapOf(
            "small_position" to pos.plus(1),
            "banner_params" to data.jumpUrl
        )
        if (MiniGameUriChecker.isMiniGamePage(data.jumpUrl)) {
            // The lambda takes the framework name and builds the target params. The page query
            // value picks the report code: mini-game gives 1, mini-game-play-game gives 2, and any
            // other value gives 0.
            val func = { modeTunnel: String ->
                DatongTracker.bindVirtualCategory(
                    rootView,
                    "mini_game_app",
                    false
                )
                val targetParams = hashMapOf<String, Any>(
                    "technical_framework" to modeTunnel,
                    "game_id" to
                            if (TextUtils.equals(HtmlStringUtils.getQueryParamFromUrl(data.jumpUrl, "page"), "mini-game-play-game")) {
                                // Only play-game pages carry a game id; a link without one, like
                                // any other page, sends an empty id.
                                HtmlStringUtils.getQueryParamFromUrl(data.jumpUrl, "gameid")!!
                            } else ""
                )
                AigcEventReporter.putEntries(
                    when (HtmlStringUtils.getQueryParamFromUrl(data.jumpUrl, "page")) {
                        "mini-game" -> 1
                        "mini-game-play-game" -> 2
                        else -> 0
                    },
                    "minigame_jump_source",
                    "link_url",
                    data.jumpUrl,
                    targetParams
                )
                DatongTracker.bindParams(rootView, targetParams)
            }
            // An open custom-tab setting passes custom_tab and a closed one passes webview, so the
            // lambda runs exactly once per bind.
            func(CustomTabPrefs.isCustomTabOpen(
                CommunityApplicationLike.getContext())
                    .takeIf { it }
                    ?.let { "custom_tab" }
                    ?: "webview")
        } else {
            // Plain banners use the shared params map with their position and jump URL.
            DatongTracker.bindVirtualCategoryAndPosition(
                rootView,
                "banner",
                params,
                false
            )
        }
    }
}

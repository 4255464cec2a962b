/*
 * Builds the slide-banner page holders for one CMS banner card. Each holder creates its page view,
 * attaches reporting data to it and fills its images. createHolder returns an anonymous
 * SlideBannerHolder that reads the constructor values directly: list for per-page data, holder for
 * the outer row's position, and bannerBatch and entity for report fields. createView stores the
 * page view in rootView. bindBanner and setBannerContent later look up children in rootView, so
 * createView has to run before either of them.
 */
package com.brilatia.aegon.cms.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.banner.ViewHolderCreator
import app.cms.CardHolder
import app.cms.CardType
import app.cms.CmsItemEntity
import com.brilatia.aegon.aigc.AigcDbHelper
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.banner.ConvenientBanner
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.community.application.CommunityApplicationLike
import config.BannerConfig
import game.MiniGameLabelUtils
import app.cms.listener.SlideBannerHolder
import app.image.ImageLoader
import app.minigame.CustomTabPrefs
import report3.ReportHelper

/**
 * cardIndex picks the page layout and image handling, list is indexed by banner page position,
 * holder is the outer RecyclerView row, and bannerBatch is turned into a 1-based corner value for
 * mini-game reports.
 */
class BannerItemSupplier(
    private val adapter: MultipleItemCMSAdapter,
    private val placement: BannerConfig,
    private val cardIndex: Int,
    private val list: ArrayList<CardHolder>,
    private val holder: BaseViewHolder,
    private val bannerBatch: Int,
    private val entity: CmsItemEntity,
    l: Long,
    private val banner: ConvenientBanner<*>
) : ViewHolderCreator<Any> {
    /**
     * Each call yields a fresh holder, so pages never share view state; the banner reference is
     * attached before it is returned.
     */
    override fun createHolder(): Any {
        val bannerHolder = object : SlideBannerHolder() {
            override fun createView(context: Context): View {
                // For 85 the dedicated layout is inflated with no parent, and any other value uses
                // the base view; either way the result is kept in rootView for later child
                // lookups.
                rootView = if (cardIndex == 85) {
                    View.inflate(context, R.layout.cms_item_slide_banner_new_bg, null)
                } else {
                    super.createView(context)
                }
                return rootView
            }

            override fun bindView(position: Int, context: Context, data: Any) {
                // data must be a CardHolder; any other type makes the cast throw
                // ClassCastException.
                bindBanner(context, position, data as CardHolder)
            }

            override fun bindBanner(context: Context, position: Int, cardHolder: CardHolder) {
                // The base binding runs first, so the reporting below is layered on a view that is
                // already filled.
                super.bindBanner(context, position, cardHolder)
                val view = rootView
                // Reporting is skipped for the two listed banner types and for any card carrying
                // appCardData.
                if (cardHolder.cardIndex != CardType.TABOOLABANNER.typeValue
                    && cardHolder.cardIndex != CardType.EXPLORATION_BANNER.typeValue
                    && cardHolder.appCardData == null
                ) {
                    // These values come from list at the page position, not from the cardHolder
                    // argument, so list must line up with the banner pages.
                    val appInfo = list[position].cmsItemList.appInfo
                    val gameInfo = list[position].gameInfo
                    val cmsItemList = list[position].cmsItemList
                    // An app without game info gets an app-detail report, and game info with an
                    // item list gets mini-game tagging; anything else attaches nothing.
                    if (appInfo != null && gameInfo == null) {
                        val recommendParams = DTReportUtils.parseRecommendType(appInfo)
                        var recommendId: String? = null
                        recommendParams?.let {
                            if (it.containsKey("recommendId")) {
                                recommendId = it["recommendId"]?.toString()
                            }
                        }
                        // Without report params the model type defaults to 1; otherwise it follows "ad_type".
                        val modelType = if (recommendParams == null) {
                            1
                        } else {
                            var adType = 0
                            val adTypeValue = recommendParams["ad_type"]
                            // Only Int or String values are read, so "ad_type" = "3" yields 3; "x"
                            // prints a stack trace and stays 0, as does any other type, before
                            // convertModelType maps it.
                            if (adTypeValue is Int) {
                                adType = adTypeValue
                            } else if (adTypeValue is String) {
                                try {
                                    adType = Integer.parseInt(adTypeValue)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            DTReportUtils.convertModelType(adType)
                        }
                        // The element name joins "banner" with the outer row's binding position,
                        // so row 4 gives "banner4".
                        DTReportUtils.reportAppItemDetail(
                            view,
                            appInfo.packageName,
                            position,
                            "banner" + holder.bindingAdapterPosition,
                            recommendId,
                            modelType,
                            0L
                        )
                    } else if (gameInfo != null && cmsItemList != null) {
                        // Both values are 1-based, so bannerBatch 2 at page 0 gives corner 3 and
                        // smallPosition 1.
                        val corner = bannerBatch + 1
                        val smallPosition = position + 1
                        val openConfig = cmsItemList.openConfig
                        // The framework label follows the custom-tab preference read from the
                        // application context at bind time.
                        val techStack = if (CustomTabPrefs.isCustomTabOpen(CommunityApplicationLike.getContext()))
                            "custom_tab" else "webview"
                        DatongTracker.setElementId(view, "mini_game_app", false)
                        // link_url falls back to an empty string when either openConfig or its url
                        // is null.
                        val params = hashMapOf<String?, Any?>(
                            "technical_framework" to techStack,
                            "mini_game_name" to gameInfo.name,
                            "link_url" to (openConfig?.url ?: ""),
                            "game_id" to gameInfo.gameId
                        )
                        // smallPosition and corner are passed with the keys "small_position" and
                        // "position".
                        AigcDbHelper.putIntoMap(params, "small_position", smallPosition, corner, "position")
                        params["mini_game_label_api"] = MiniGameLabelUtils.getLabel(gameInfo)
                        params["mini_game_label"] = ""
                        params["is_turn"] = gameInfo.isTurn
                        // The jump source is set only when a url exists: page=mini-game gives 1,
                        // page=mini-game-play-game gives 2, and any other page gives 0.
                        openConfig?.url?.let {
                            val pageParams = HtmlStringUtils.getQueryParamFromUrl(it, "page")
                            params["minigame_jump_source"] = when (pageParams) {
                                "mini-game" -> 1
                                "mini-game-play-game" -> 2
                                else -> 0
                            }
                        }
                        DatongTracker.setElementParams(view, params)

                        // The play button is tagged only when the layout actually contains
                        // play_rtv.
                        val playView = view.findViewById<RoundTextView>(R.id.play_rtv)
                        if (null != playView) {
                            DatongTracker.setElementId(playView, "play_button", false)
                        }
                    }
                }
            }

            override fun createStatInfo(): DTStatInfo {
                // Stat info starts from the adapter's page info and uses the host fragment's
                // scene, which assumes that fragment is a CMSFragment.
                val statInfo = DTStatInfo(MultipleItemCMSAdapter.getPageStatInfo(adapter.context))
                statInfo.scene = (adapter.fragment as CMSFragment).getScene()
                val resolveModuleName =
                    ReportHelper.resolveModuleName(entity, statInfo.scene)
                // resolveModuleName returns a pair: first is the module name and second is the
                // model type.
                statInfo.moduleName = resolveModuleName.first
                statInfo.modelType = resolveModuleName.second
                // The position is 1-based, so adapter position 0 is reported as "1".
                statInfo.position = holder.adapterPosition.plus(1).toString()
                return statInfo
            }

            override fun setBannerContent(
                context: Context,
                imageView: ImageView,
                appIcon: AppIconView,
                title: TextView,
                imageUrl: String,
                id: String,
                str: String
            ) {
                super.setBannerContent(context, imageView, appIcon, title, imageUrl, id, str)
                // Only variant 85 adds its own images, after the base content has been set.
                if (cardIndex == 85) {
                    val imageViewCompat =
                        rootView.findViewById<ImageView>(R.id.slide_banner_iv)
                    imageViewCompat?.run {
                        visibility = View.VISIBLE
                        // The image is center-cropped first and then given corners of 8 dp
                        // converted to pixels.
                        Glide.with(context)
                            .load(imageUrl)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(
                                    AttrUtils.dpToPx(CommunityApplicationLike.getContext(), 8.0f)
                                )
                            )
                            .into(this)
                    }
                    context.let {
                        // A blurred copy of the same image URL is loaded into the imageView passed
                        // in.
                        ImageLoader.loadBlurred(it, imageUrl, imageView)
                    }
                }
            }
        }
        bannerHolder.bannerView = banner
        return bannerHolder
    }
}

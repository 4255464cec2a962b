/*
 * Binds a horizontal list of app entries from a BaseAppCard into rows that show either a native ad
 * or the app's icon, name, download button and rank flag. For each position, onBindViewHolder
 * picks a path. If the card data holds a native ad, it builds a NativeAdRenderer and a
 * NativeAdContainer, swaps them into the row and pins the holder against recycling. Otherwise it
 * fills the normal views and sets up download statistics. The row then goes to
 * AppCardHelper.bindCard, and ClickTracker runs on every bind. The adapter keeps one
 * AdLifecycleObserver, added to the hosting activity's lifecycle on the first ad bind.
 */
package app.card.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdClickLayout
import app.ads2.NativeAdUtils
import app.card5.BaseAppCard
import app.detail.AppCardHelper
import app.lifecycle.AdLifecycleObserver
import app.log.LogUtils
import logging.Logger2
import tracking.ClickTracker
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.RoundHollowDownloadButton
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.plugin.topon.api1.nativead.ICustomNativeAdDelegate
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeAdRenderer
import com.brilatia.aegon.plugin.topon.api1.nativead.NativeAdPrepareInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R

class SingleHorizontalAdapter2(
    private val context: Context,
    var dataProvider: BaseAppCard?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Layout inflated for every row, whatever the view type; it must contain the ids that
     * SingleHorizontalViewHolder looks up.
     */
    var cardLayoutRes: Int = R.layout.list_item_single_horizontal_card
    /**
     * Layout each NativeAdRenderer inflates into its container for ad rows.
     */
    var adLayoutRes: Int = R.layout.native_appdetail_ad_item
    /**
     * Created lazily on the first ad bind in a ComponentActivity and reused after that, so the
     * lifecycle gets one observer per adapter.
     */
    private var adLifecycleObserver: AdLifecycleObserver? = null

    companion object {
        private val logger = Logger2("SingleHorizontalAdapterLog")
        /**
         * Shared by all adapter instances; counts created holders for the debug log only.
         */
        private var createCount = 0
    }

    override fun getItemCount(): Int {
        // Zero when the provider, its card data or the item list is null.
        return dataProvider?.data?.data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to -1 without a provider; onCreateViewHolder does not use the type.
        return dataProvider?.resolveCardId(position) ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holds because onCreateViewHolder only produces SingleHorizontalViewHolder; any other
        // holder would throw ClassCastException.
        holder as SingleHorizontalViewHolder
        val cardData = dataProvider
        val data = cardData?.data
        // With no card data nothing is bound and only click tracking runs.
        if (data != null) {
            // Each list element is cast to AppDetailInfo; an element of another type throws here.
            val appInfo = data.data[position] as AppDetailInfoProtos.AppDetailInfo
            val recommendId = data.getAppRecommendId(position)
            val adType = data.getAppAdType(position)
            holder.nameView.text = appInfo.title
            holder.nameView.setTextColor(AttrUtils.getThemeColor(R.attr.title_text_color, context))
            val nativeAd = data.getAppNativeAd(position)
            if (nativeAd != null) {
                // A new renderer on every bind, so its fields always describe the current position
                // and ad.
                val nativeAdRender = NativeAdRenderer()
                nativeAdRender.position = position
                nativeAdRender.nativeAd = nativeAd
                nativeAdRender.data = data
                nativeAdRender.btnAppInfo = data.data[position] as AppDetailInfoProtos.AppDetailInfo
                nativeAdRender.parent = holder.itemView
                // The container wraps the row's item view and keeps the ad listener registered
                // only while it is attached.
                nativeAdRender.adContainer = NativeAdContainer(nativeAdRender, context, holder.itemView, nativeAd)
                nativeAdRender.layoutRes = adLayoutRes
                // Clears the row's own children before adding the ad container, so only the ad is
                // shown.
                holder.contentLayout.removeAllViews()
                holder.contentLayout.addView(nativeAdRender.adContainer)
                // Marks the holder non-recyclable so RecyclerView does not reuse it, with its ad
                // container, for another position.
                holder.setIsRecyclable(false)
                if (context is ComponentActivity) {
                    if (adLifecycleObserver == null) {
                        // Added once to the activity lifecycle; later ad binds reuse the existing
                        // observer.
                        adLifecycleObserver = AdLifecycleObserver(context).also { context.lifecycle.addObserver(it) }
                    }
                }
            } else {
                holder.iconView.loadAppDetailIcon(appInfo, true)
                // Inside this branch the card and its data are read again, and the download button
                // is skipped without them.
                val searchItemContext = dataProvider ?: return
                val cardData = searchItemContext.data
                holder.downloadButton?.let { downloadButton ->
                    cardData ?: return@let
                    val dtStatInfo = DTStatInfo(DatongTracker.buildSearchParams(context))
                    val reportScene = cardData.reportScene
                    // A nonzero report scene from the card wins; otherwise the scene depends on
                    // the hosting activity and stays at the DTStatInfo default for other contexts.
                    if (reportScene != 0L) {
                        dtStatInfo.scene = reportScene
                    } else {
                        if (context is AppDetailActivity) {
                            dtStatInfo.scene = 6008L
                        } else if (context is BaseActivity) {
                            dtStatInfo.scene = context.sceneId
                        }
                    }
                    dtStatInfo.modelType = searchItemContext.modelType
                    dtStatInfo.moduleName = searchItemContext.moduleName
                    // Positions are reported 1-based: the card at index 2 holding this app at
                    // index 0 gives position "3" and smallPosition "1".
                    dtStatInfo.position = "${searchItemContext.position + 1}"
                    dtStatInfo.smallPosition = "${position + 1}"
                    dtStatInfo.recommendId = cardData.getAppRecommendId(position)
                    dtStatInfo.adType = AppCardHelper.getAdType(position, searchItemContext)
                    // Non-numeric app ids report 0, e.g. "abc" gives 0 while "123" gives 123.
                    dtStatInfo.packageId = appInfo.appId.toLongOrNull() ?: 0L
                    DownloadButton.showInstallLabel(context, appInfo)
                    downloadButton.bind(context, DownloadButton.ButtonStyle.NORMAL, appInfo, null)
                    downloadButton.setDtStatInfo(dtStatInfo)
                    downloadButton.isNewTask = cardData.isAd(position)
                    downloadButton.sourceType = cardData.getAppAdType(position)
                    downloadButton.refreshTheme()
                    // Width and text size are computed after bind and refreshTheme, so they
                    // reflect the button's state after binding.
                    downloadButton.layoutParams.width = DownloadButton.getViewWidth(downloadButton).toInt()
                    downloadButton.setTextSize(
                        DownloadButton.getTextWidth(context, downloadButton, downloadButton.text.toString())
                    )
                }
                // Only the first three positions get a flag, one drawable each; every other case
                // sets GONE explicitly because a recycled holder may still show a flag from an
                // earlier position.
                if (data.showRank) {
                    when (position) {
                        0 -> {
                            holder.rankFlag.visibility = View.VISIBLE
                            holder.rankFlag.setBackgroundResource(R.drawable.bg_pop_flag_1_icon)
                        }

                        1 -> {
                            holder.rankFlag.visibility = View.VISIBLE
                            holder.rankFlag.setBackgroundResource(R.drawable.bg_pop_flag_2_icon)
                        }

                        2 -> {
                            holder.rankFlag.visibility = View.VISIBLE
                            holder.rankFlag.setBackgroundResource(R.drawable.bg_pop_flag_3_icon)
                        }

                        else -> {
                            holder.rankFlag.visibility = View.GONE
                        }
                    }
                } else {
                    holder.rankFlag.visibility = View.GONE
                }
            }
            // The outer cardData is the provider read before the data check, so the non-null
            // assertion cannot fail once data is non-null.
            AppCardHelper.bindCard(position, holder.itemView, appInfo, cardData!!)
        }
        // Runs on every bind, even when there is no data.
        ClickTracker.getInstance().track(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row starts from the same card layout, and ad content is
        // swapped in during bind.
        val item = inflater.inflate(cardLayoutRes, parent, false)
        // Pre-increment means the first holder logs 1.
        LogUtils.logDebug("SingleHorizontalAdapter", "createViewHolder: ${++createCount}")
        return SingleHorizontalViewHolder(item)
    }

    /**
     * Looks up the row views once per holder; the four non-null fields require those ids in
     * cardLayoutRes, while the download button may be absent.
     */
    class SingleHorizontalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentLayout: LinearLayout = view.findViewById(R.id.ll_list_item_single_horizontal_card_root)
        val nameView: TextView = view.findViewById(R.id.tv_list_item_single_horizontal_card_app_name)
        val iconView: AppIconView = view.findViewById(R.id.iv_list_item_single_horizontal_card_app_icon)
        val rankFlag: ImageView = view.findViewById(R.id.iv_list_item_single_horizontal_card_pop_flag)
        val downloadButton: RoundHollowDownloadButton? =
            view.findViewById(R.id.btn_list_item_single_horizontal_card_download)
    }

    /**
     * Renders one native ad into a NativeAdContainer using fields the adapter sets before
     * attaching it; data is lateinit and must be assigned before renderAdView runs.
     */
    class NativeAdRenderer : INativeAdRenderer, AdClickLayout.ClickObserver {
        var adContainer: NativeAdContainer? = null
        var nativeAd: NativeAdUtils? = null
        var btnAppInfo: AppDetailInfoProtos.AppDetailInfo? = null
        var parent: View? = null
        var layoutRes: Int = R.layout.native_appdetail_ad_item
        lateinit var data: AppCardData
        var position: Int = 0

        override fun createView(context: Context, groupType: Int): View {
            // With attachToRoot true, the layout is added to adContainer and the container itself
            // is returned; if adContainer is null, the inflated view is returned unattached.
            return LayoutInflater.from(context).inflate(layoutRes, adContainer, true)
        }

        override fun renderAdView(view: View, ad: ICustomNativeAdDelegate) {
            val iconView: AppIconView = view.findViewById(R.id.native_ad_icon)
            val rankFlag: ImageView = view.findViewById(R.id.iv_list_item_single_horizontal_card_pop_flag)
            val installBtn: TextView = view.findViewById(R.id.native_ad_install_btn)
            val titleView: TextView = view.findViewById(R.id.native_ad_title)
            val appInfo = btnAppInfo
            val btnIcon = appInfo?.icon
            // The app's own icon is used when it has an original or thumbnail image; otherwise the
            // ad's icon URL is used, or an empty string when the ad has none.
            if (appInfo != null && btnIcon != null && (btnIcon.original != null || btnIcon.thumbnail != null)) {
                AppCardHelper.bindAppIcon(iconView, appInfo)
            } else {
                iconView.loadIcon(ad.iconImageUrl ?: "")
            }
            // Positions 0 to 2 map to ranks 1 to 3, e.g. position 1 shows rank 2; all other
            // positions pass rank 0.
            if (data.showRank && position in 0..2) {
                AppCardHelper.setRankIcon(rankFlag, position + 1)
            } else {
                AppCardHelper.setRankIcon(rankFlag, 0)
            }
            // The app title takes precedence over the ad title whenever app info is present.
            val title = if (appInfo != null) appInfo.title else ad.title
            // TextUtils.isEmpty is also true for null, so a null or empty title clears the text.
            if (TextUtils.isEmpty(title)) {
                titleView.text = ""
            } else if (title != null) {
                titleView.text = title
            }
            // The click-view list stays empty; only the title, icon and call-to-action views are
            // handed to prepare.
            val clickViews = mutableListOf<View>()
            val nativeAdPrepareInfo = NativeAdPrepareInfo()
            nativeAdPrepareInfo.clickViewList = clickViews
            nativeAdPrepareInfo.titleView = titleView
            nativeAdPrepareInfo.iconView = iconView
            nativeAdPrepareInfo.ctaView = installBtn
            ad.prepare(view, nativeAdPrepareInfo)
        }

        override fun reportAdExposure(adClickLayout: AdClickLayout) {
            // Exposure is reported against the row view set by the adapter, not the ad view.
            DatongTracker.trackExposure(parent, null)
        }

        override fun onAdShown(adClickLayout: AdClickLayout) {
            // ignored
        }
    }
}

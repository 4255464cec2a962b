/*
 * Binds a horizontal row list from a card source's data, where each position is either a plain app
 * entry or a native ad. Every holder is inflated from the same app row layout; at bind time an ad
 * position swaps the row's content for a NativeAdFrameView driven by an AdItemRenderer, while a
 * plain position restores the saved content views and binds icon, download button, statistics and
 * rank badge. Both paths finish with the shared card binding and click tracker registration.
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
import tracking.ClickTracker
import app.detail.AppCardHelper
import app.lifecycle.AdLifecycleObserver
import logging.Logger2
import app.log.LogUtils
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadButton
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
import com.community.common.views.downloadbutton.CommunityDownloadButton

class SingleHorizontalAdapter(
    private val context: Context,
    private val cardSource: BaseAppCard?
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private val LOG = Logger2("SingleHorizontalAdapterLog")
        /**
         * Shared by all adapter instances in the process and used only for the debug log of
         * created holders.
         */
        private var createCount = 0
    }

    private val itemLayoutId: Int = R.layout.list_item_community_horizontal_card_app
    private val nativeAdLayoutId: Int = R.layout.native_ad_item_community_horizontal
    /**
     * Created at most once per adapter, on the first ad bind whose context is a ComponentActivity,
     * and added to that activity's lifecycle.
     */
    private var adLifecycleObserver: AdLifecycleObserver? = null

    /**
     * Counts the card source's data list, so the count is 0 when the source or its data is
     * missing.
     */
    override fun getItemCount(): Int {
        return if (cardSource == null
            || cardSource.data == null) 0 else cardSource.data!!.data.size
    }

    override fun getItemViewType(position: Int): Int {
        if (cardSource == null) {
            return -1
        }
        return cardSource.resolveCardId(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is not used: ads and apps share this layout and differ only in what
        // onBindViewHolder puts inside it.
        val itemView = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)

        LogUtils.logDebug("SingleHorizontalAdapter", "createViewHolder: ${++createCount}")

        return SingleHorizontalViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SingleHorizontalViewHolder
        if (cardSource == null
            || cardSource.data == null) {
            ClickTracker.getInstance().onRecyclerBindViewHolder(viewHolder, position, getItemId(position))
            return
        }
        val appCardData = cardSource.data!!
        val appInfo = appCardData.data[position]
        val adType = appCardData.getAppAdType(position)
        viewHolder.nameView.text = appInfo.title
        val textColor: Int = AttrUtils.getThemeColor(R.attr.title_text_color, context)
        viewHolder.nameView.setTextColor(textColor)

        val recId = appCardData.getAppRecommendId(position)
        val nativeAd = appCardData.getAppNativeAd(position)
        if (nativeAd != null) {
            val recyclerItemView = viewHolder.itemView

            // A new renderer and ad frame are built on every bind of an ad position; the renderer
            // keeps position, card data, app info and the row view for rendering and exposure
            // reporting.
            AdItemRenderer().apply {
                layoutId = R.layout.native_appdetail_ad_item
                this.position = position
                this.nativeAd = nativeAd
                this.cardData = appCardData
                this.appInfo = appCardData.data[position] as AppDetailInfoProtos.AppDetailInfo
                this.rootView = recyclerItemView
                adContainer = NativeAdFrameView(this, context, recyclerItemView, nativeAd)
                layoutId = nativeAdLayoutId
            }.also {
                // Replaces the regular app content in the row's root layout with the ad frame.
                viewHolder.rootLayout.removeAllViews()
                it.adContainer?.let { frame -> viewHolder.rootLayout.addView(frame) }

                // The null check keeps a rebind from adding a second observer to the lifecycle.
                if (context is ComponentActivity && adLifecycleObserver == null) {
                    adLifecycleObserver = AdLifecycleObserver(context).also { observer -> context.lifecycle.addObserver(observer) }
                }
            }
        } else {
            // A row last used for an ad holds only the ad frame; putting back the content views
            // captured at holder creation restores the app layout, and the identity check skips
            // this when they are already in place.
            if (viewHolder.rootLayout.getChildAt(0) !== viewHolder.contentViews.firstOrNull()) {
                viewHolder.rootLayout.removeAllViews()
                viewHolder.contentViews.forEach { viewHolder.rootLayout.addView(it) }
            }
            viewHolder.iconView.loadAppDetailIcon(appInfo, true)
            // Shadows the non-null card data above with the nullable property, read again for the
            // null check.
            val appCardData = cardSource.data
            val downloadButton = viewHolder.downloadButton
            if (downloadButton != null && appCardData != null) {
                // 下载数据上报用
                val appParams = DatongTracker.createSearchParams(context)
                val info = DTStatInfo(appParams)
                // Scene priority: an explicit report scene, then the fixed value used inside
                // AppDetailActivity, then the host activity's scene id.
                if (appCardData.reportScene != 0L) {
                    info.scene = appCardData.reportScene
                } else if (context is AppDetailActivity) {
                    info.scene = 6008L
                } else if (context is BaseActivity) {
                    info.scene = context.sceneId
                }
                info.modelType = cardSource.modelType
                info.moduleName = cardSource.moduleName
                // Card and item positions are reported 1-based, e.g. 0 and 2 give "1" and "3"; an
                // appId that is not a number reports packageId 0.
                info.position = (cardSource.position + 1).toString()
                info.smallPosition = (position + 1).toString()

                info.recommendId = appCardData.getAppRecommendId(position)
                info.adType = AppCardHelper.getAdType(position, cardSource)
                info.packageId = appInfo.appId.toLongOrNull() ?: 0L
                DownloadButton.showInstallLabel(context, appInfo)
                downloadButton.bindDownloadTask(null, appInfo)
                downloadButton.setDtStatInfo(info)
                val newTask = appCardData.isAd(position)
                val downloadSource = appCardData.getAppAdType(position)
                // The button is flagged when the position is an ad, and its source is that
                // position's ad type.
                downloadButton.downloadFlag = newTask
                downloadButton.downloadSource = downloadSource
            }

            if (appCardData!!.showRank) {
                val popFlagView = viewHolder.popFlagView
                // Only the first three positions get a badge, app_index1 to app_index3; later
                // positions hide it so a recycled row loses any old badge.
                when (position) {
                    0 -> {
                        popFlagView.visibility = View.VISIBLE
                        popFlagView.setBackgroundResource(R.drawable.app_index1)
                    }
                    1 -> {
                        popFlagView.visibility = View.VISIBLE
                        popFlagView.setBackgroundResource(R.drawable.app_index2)
                    }
                    2 -> {
                        popFlagView.visibility = View.VISIBLE
                        popFlagView.setBackgroundResource(R.drawable.app_index3)
                    }
                    else -> {
                        popFlagView.visibility = View.GONE
                    }
                }
            } else {
                viewHolder.popFlagView.visibility = View.GONE
            }
        }
        // Runs for ad and app positions alike, passing the row view and the app entry.
        AppCardHelper.bindCard(position, viewHolder.itemView, appInfo, cardSource)



        ClickTracker.getInstance().onRecyclerBindViewHolder(viewHolder, position, getItemId(position))
    }

    /**
     * Holds the state the adapter sets before the ad frame is built and renders one native ad into
     * that frame; its fields must be set before createView and renderAdView run.
     */
    class AdItemRenderer: INativeAdRenderer,
        AdClickLayout.ClickObserver {
        var layoutId: Int = 0
        var nativeAd: NativeAdUtils? = null
        var adContainer: NativeAdFrameView? = null
        var cardData: AppCardData? = null
        var position: Int = 0
        var appInfo: AppDetailInfoProtos.AppDetailInfo? = null
        var rootView: View? = null

        override fun createView(context: Context, type: Int): View {
            val layoutInflater = LayoutInflater.from(context)
            // With a non-null adContainer and attachToRoot true, inflate adds the layout to the
            // frame and returns the frame itself rather than the inflated child.
            return layoutInflater.inflate(layoutId, adContainer, true)
        }

        override fun renderAdView(view: View, customRenderer: ICustomNativeAdDelegate) {
            val iconView = view.findViewById<AppIconView>(R.id.native_ad_icon)
            val flagView: ImageView = view.findViewById(R.id.iv_list_item_single_horizontal_card_pop_flag)
            val installButton: TextView = view.findViewById(R.id.native_ad_install_btn)
            val title = view.findViewById<TextView>(R.id.native_ad_title)
            // Throws if no native ad was set; cardData is likewise required below.
            nativeAd!!
            val appInfo = appInfo
            // 使用app的icon
            val iconInfo = appInfo?.icon
            // The app's own icon is used only when an app entry has an icon with an original or
            // thumbnail; otherwise the ad's icon URL is loaded, or an empty string when it has
            // none.
            if (appInfo != null
                && iconInfo != null
                && (iconInfo.original != null || iconInfo.thumbnail != null)
            ) {
                AppCardHelper.bindAppIcon(iconView, appInfo)
            } else {
                iconView.loadIcon(customRenderer.iconImageUrl ?: "")
            }

            val rank  = position
            // Positions 0 to 2 with ranking on map to ranks 1 to 3, e.g. position 1 sets rank 2;
            // anything else sets 0.
            if (cardData!!.showRank && rank >= 0 && rank < 3) {
                AppCardHelper.setRankIcon(flagView, rank + 1)
            } else {
                AppCardHelper.setRankIcon(flagView, 0)
            }
            // The app entry's title wins over the ad's own title.
            val titleText = if (appInfo != null) appInfo.title else customRenderer.title
            TextUtils.isEmpty(titleText)
            title.text = titleText
            // The click view list is passed empty; title, icon and install button are registered
            // through their own setters before prepare.
            val clickViewList: MutableList<View> = ArrayList()
            val prepareInfo = NativeAdPrepareInfo()
            prepareInfo.setClickViewList(clickViewList)
            prepareInfo.setTitleView(title)
            prepareInfo.setIconView(iconView)
            prepareInfo.setCtaView(installButton)
            customRenderer.prepare(view, prepareInfo)
        }

        override fun reportAdExposure(adLayout: AdClickLayout) {
            // Exposure is tracked on the recycler row, not on the ad layout passed in.
            DatongTracker.trackExposure(rootView, null)
        }

        override fun onAdShown(adLayout: AdClickLayout) {

        }

    }

    internal class SingleHorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout: LinearLayout = itemView.findViewById(R.id.ll_list_item_single_horizontal_card_root)
        /**
         * Snapshot of rootLayout's children taken at creation, before any ad frame replaces them,
         * so onBindViewHolder can re-add them.
         */
        val contentViews: List<View> = (0 until rootLayout.childCount).map { rootLayout.getChildAt(it) }
        val nameView: TextView = itemView.findViewById(
            R.id.tv_list_item_single_horizontal_card_app_name
        )
        val iconView: AppIconView = itemView.findViewById(
            R.id.iv_list_item_single_horizontal_card_app_icon
        )
        val popFlagView: ImageView = itemView.findViewById(
            R.id.iv_list_item_single_horizontal_card_pop_flag
        )
        /**
         * Nullable because the layout may lack this button; binding then skips the download
         * statistics.
         */
        val downloadButton: CommunityDownloadButton? = itemView.findViewById(
            R.id.btn_list_item_single_horizontal_card_download
        )
    }
}

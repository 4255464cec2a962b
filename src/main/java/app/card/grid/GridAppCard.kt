/*
 * Shows an app card as a four-column grid with nested scrolling off, whose icon size and column
 * gap follow the screen width; each cell is either a regular app tile or a native ad drawn in its
 * place. GridAppCard computes these sizes at construction, and bindData recomputes them and swaps
 * the spacing decoration before refreshing the adapter. CardAdapter reads everything through
 * getAppCard(), so item count, view type and binding follow whatever data the card holds at that
 * moment. For an ad cell it builds a NativeAdRenderer, puts its container into the cell and
 * observes the activity lifecycle so ads can be destroyed on ON_DESTROY.
 */
package app.card.grid

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdClickLayout
import app.ads2.NativeAdUtils
import app.ads2.NativeAdViewListener
import app.card5.AppCardAware
import app.detail.AppCardHelper
import grid.GridSpacingDecoration
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.RoundHollowDownloadButton
import com.brilatia.aegon.plugin.topon.api1.nativead.ICustomNativeAdDelegate
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeAdRenderer
import com.brilatia.aegon.plugin.topon.api1.nativead.NativeAdPrepareInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import tracking.ClickTracker

@SuppressLint("ViewConstructor")
class GridAppCard(context: Context) : RecyclerView(context, null), AppCardAware {
    private val layoutManagerLazy = lazy { GridLayoutManager(context, 4) }
    private val gridLayoutManager: GridLayoutManager by layoutManagerLazy
    private val adapterLazy = lazy { CardAdapter() }
    private val cardAdapter: CardAdapter by adapterLazy
    /**
     * itemSize and itemSpacing keep the last applied values, so bindData can tell whether the
     * layout needs rebuilding.
     */
    var itemSize: Int = 0
    var itemSpacing: Int = 0
    var spacingDecoration: GridSpacingDecoration? = null

    init {
        layoutManager = gridLayoutManager
        adapter = cardAdapter
        isNestedScrollingEnabled = false
        val (size, spacing) = calculateItemSizes()
        itemSize = size
        itemSpacing = spacing
        spacingDecoration = GridSpacingDecoration(4, spacing).also { addItemDecoration(it) }
    }

    /**
     * Returns icon size and column gap in pixels. Screens at least 360dp wide get 70dp icons,
     * narrower ones 64dp. For example, 1080 px at density 3 is 360dp, giving 210 px icons; if the
     * side padding resolved to 48 px, the gap would be (1080 - 840 - 96) / 3 = 48 px, with integer
     * division dropping any remainder.
     */
    fun calculateItemSizes(): Pair<Int, Int> {
        val displayMetrics = context.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels
        
        val size = if (AttrUtils.pxToDp(context, widthPixels.toFloat()) >= 360) {
            AttrUtils.contextDpToPx(context, 70f)
        } else {
            AttrUtils.contextDpToPx(context, 64f)
        }
        
        // Gap between the 4 columns once both side paddings are taken off the screen width
        val spacing = (widthPixels - size * 4 - DimensionUtils.dimenResToPx(R.dimen.aegon_dp_16, context) * 2) / 3
        return size to spacing
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(data: AppCardData) {
        // 动态更新布局参数
        val (newItemSize, newItemSpacing) = calculateItemSizes()
        
        // GridAppCard 总是 4 列
        if (gridLayoutManager.spanCount != 4 || newItemSize != itemSize || newItemSpacing != itemSpacing) {
            itemSize = newItemSize
            itemSpacing = newItemSpacing
            
            gridLayoutManager.spanCount = 4
            // The old decoration must go first, because RecyclerView adds the offsets of all
            // attached decorations together and the gaps would stack.
            spacingDecoration?.let { removeItemDecoration(it) }
            spacingDecoration = GridSpacingDecoration(4, newItemSpacing).also { addItemDecoration(it) }
        }

        // 强制刷新整个列表数据
        cardAdapter.notifyDataSetChanged()
    }

    inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LifecycleObserver {

        /**
         * The same grid-item layout is inflated for every view type; ad and app cells differ only
         * in what onBindViewHolder puts into it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.list_item_app_grid_card, parent, false)
            return CardViewHolder(view)
        }

        /**
         * Runs when the observed activity is destroyed. Unless the card data asks for native ads
         * to be reused, it destroys the card-level ad and the ad at each data position.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onActivityOnDestroy() {
            if(getAppCard()?.data?.nativeAdNeedReuse == true) {
                getAppCard()?.data?.nativeAd
                repeat(getAppCard()?.data?.data?.size ?: 0) { index ->
                    getAppCard()?.data?.getAppNativeAd(index)
                }
            } else {
                getAppCard()?.data?.nativeAd?.mustOneDestroy()
                repeat(getAppCard()?.data?.data?.size ?: 0) { index ->
                    getAppCard()?.data?.getAppNativeAd(index)?.mustOneDestroy()
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as CardViewHolder
            // The run block lets missing data or the ad branch leave early with return@run while
            // still reaching the click-tracker call below it.
            run {
                val appCard = getAppCard() ?: return@run

                val appInfo = appCard.data?.data?.get(position) ?: return@run
                val nativeAd = appCard.data?.getAppNativeAd(position)
                // A position with a native ad is drawn only by the renderer, and the tile binding
                // below is skipped.
                if (nativeAd != null) {
                    val nativeAdPos = nativeAd
                    val appInfoPos = getAppCard()?.data?.data?.get(position)
                    val nativeAdRenderer =
                        NativeAdRenderer(
                            context,
                            nativeAdPos,
                            appInfoPos,
                            viewHolder.itemView,
                            itemSize
                        )
                    // Clearing first keeps a recycled cell from holding the previous renderer's
                    // container next to the new one.
                    viewHolder.adContainer.value.removeAllViews()
                    viewHolder.adContainer.value.addView(nativeAdRenderer.adContainer)
                    // A LifecycleRegistry ignores an observer that is already added, so binding
                    // many ad cells still registers the adapter once.
                    if (context is ComponentActivity) {
                        (context as ComponentActivity).lifecycle.addObserver(this@CardAdapter)
                    }
                    return@run
                }

                viewHolder.titleView.value.apply {
                    appCard.data?.getAppAdType(
                        position
                    )
                    setTextColor(AttrUtils.getThemeColor(R.attr.title_text_color, context))
                    text = appInfo.title
                }

                val appIconView = viewHolder.appIconView.value
                AppCardHelper.bindAppIcon(appIconView, appInfo)
                // The icon and title are forced to itemSize, so every cell matches the width
                // computed for four columns.
                appIconView.layoutParams.width = itemSize
                appIconView.layoutParams.height = itemSize
                viewHolder.titleView.value.layoutParams.width = itemSize

                // Rank is 1-based when shown, so position 0 gets rank 1; 0 is passed when ranks
                // are hidden.
                AppCardHelper.setRankIcon(viewHolder.rankView.value,
                    if (appCard.data?.showRank == true) {
                        position + 1
                    } else {
                        0
                    }
                )

                AppCardHelper.bindDownloadButton(
                    viewHolder.downloadButton.value,
                    appInfo,
                    appCard,
                    position
                )
                AppCardHelper.bindCard(position, viewHolder.itemView, appInfo, appCard)

                // The download button is only narrowed, never widened, so it is never wider than
                // the icon.
                if (viewHolder.downloadButton.value.layoutParams.width > itemSize) {
                    viewHolder.downloadButton.value.layoutParams.width = itemSize
                }
            }
            // Reached for every bound cell, ad or not, because the early returns above only leave
            // the run block.
            ClickTracker.Holder.INSTANCE.onRecyclerBindViewHolder(viewHolder, position, getItemId(position))
        }

        override fun getItemCount(): Int {
            return getAppCard()?.data?.data?.size ?: 0
        }

        /**
         * Returns one value for cells that have a native ad whose ad type is 4, and another for
         * every other cell, including when no card is attached.
         */
        override fun getItemViewType(position: Int): Int {
            if (getAppCard() == null) return 130006
            val data = getAppCard()!!.data
            val appInfo = data?.getAppNativeAd(position)
            if (appInfo != null && data.getAppAdType(position) == 4) {
                return 130007
            }
            return 130006
        }

        /**
         * Each lookup runs on first access and is then cached for the holder's life, so rebinding
         * a recycled cell repeats no findViewById call.
         */
        inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val appIconView: Lazy<AppIconView> = lazy { itemView.findViewById<AppIconView>(R.id.app_item_grid_app_icon) }
            val rankView: Lazy<ImageView> = lazy { itemView.findViewById<ImageView>(R.id.app_item_grid_rank) }
            val titleView: Lazy<TextView> = lazy { itemView.findViewById<TextView>(R.id.app_item_grid_title) }
            val downloadButton: Lazy<RoundHollowDownloadButton> = lazy { itemView.findViewById<RoundHollowDownloadButton>(R.id.app_item_grid_download_button) }
            val adContainer: Lazy<ViewGroup> = lazy { itemView.findViewById<ViewGroup>(R.id.app_item_grid_ad_container) }
        }
    }

    /**
     * Renders a native ad into its own FrameLayout, taking the title and icon from appInfo when it
     * is given and sizing them with iconSize to match regular tiles.
     */
    class NativeAdRenderer(
        context: Context,
        val adHolder: NativeAdUtils,
        val appInfo: AppDetailInfoProtos.AppDetailInfo?,
        val appView: View,
        val iconSize: Int
    ) : INativeAdRenderer, AdClickLayout.ClickObserver {

        /**
         * The container registers its reporter with the ad holder only while attached to a window
         * and unregisters before detaching, so a cell that has scrolled off or been recycled stops
         * receiving ad events.
         */
        val adContainer: FrameLayout = object : FrameLayout(context) {
            val reporter = NativeAdViewListener(appView)

            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                adHolder.registerListener(reporter)
            }

            override fun onDetachedFromWindow() {
                adHolder.unregisterListener(reporter)
                super.onDetachedFromWindow()
            }
        }

        /**
         * Exposure is reported against the whole app cell view, not the ad view.
         */
        override fun reportAdExposure(view: AdClickLayout) {
            DatongTracker.reportView(appView, null)
        }

        /**
         * With attachToRoot set to true, the layout is added to adContainer and inflate returns
         * adContainer itself, which renderAdView then searches.
         */
        override fun createView(context: Context, position: Int): View {
            return LayoutInflater.from(context)
                .inflate(R.layout.list_item_native_ad_grid_card, adContainer, true)
        }

        override fun renderAdView(view: View, customNativeAd: ICustomNativeAdDelegate) {
            val nativeAdIconView = view.findViewById<AppIconView>(R.id.native_ad_icon)
            val nativeAdInstallBtn = view.findViewById<TextView>(R.id.native_ad_install_btn)
            val nativeAdTitle = view.findViewById<TextView>(R.id.native_ad_title)
            
            // App details take precedence over the ad's own content; without appInfo the icon
            // comes from the ad, as an empty URL when the ad has none.
            if (appInfo != null) {
                AppCardHelper.bindAppIcon(nativeAdIconView, appInfo)
            } else {
                nativeAdIconView.loadIconUrl(
                    customNativeAd.iconImageUrl ?: "",
                )
            }
            nativeAdIconView.layoutParams.width = iconSize
            nativeAdIconView.layoutParams.height = iconSize
            nativeAdTitle.layoutParams.width = iconSize
            nativeAdTitle.text = if (appInfo != null) appInfo.title else customNativeAd.title

            // Hands the title, icon and install button to the ad delegate; clickViewList is left
            // empty.
            customNativeAd.prepare(view, NativeAdPrepareInfo().apply {
                clickViewList = ArrayList<View>()
                titleView = nativeAdTitle
                iconView = nativeAdIconView
                ctaView = nativeAdInstallBtn
            })
        }

        override fun onAdShown(view: AdClickLayout) {
        }
    }
}

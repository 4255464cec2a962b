/*
 * Shows a card's apps in a horizontal row, each with an icon, rank badge, title, score and size
 * row, tag strip, ad flag, up to three preview images and a download button that carries tracking
 * data. bindData creates the layout manager and the outer Adapter once, then gives the Adapter the
 * card. The Adapter reads each app from appCard.data.data by position; VH.bind fills the views,
 * and onBindViewHolder then sets up the download button and calls AppCardHelper.bindCard. Each
 * VH.bind makes a new ImageAdapter, which preloads the first image and sets a shared image height
 * once that load ends. The image row stays empty until then.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.detail.AppCardHelper
import app.card.grid.AdapterItemClickListener
import app.card.grid.TagClickListener
import app.card.grid.TouchForwarder
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayoutManager
import com.brilatia.aegon.widgets.textview.RoundFrameLayout
import com.brilatia.aegon.widgets.textview.RoundTextView
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.TagDetailInfoProtos.TagDetailInfo
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import app.recycler2.SpaceItemDecoration
import app.image.ImageLoader
import com.bumptech.glide.load.engine.GlideException
import logging.LogTags
import logging.Logger2
import app.patchupdate.PatchUpdateManager
import app.card.adapter.TagDotListAdapter
import tracking.ClickTracker

class HorizontalRecommendRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    @JvmField
    var adapter: Adapter? = null
    /**
     * A plain field like adapter above, so bindData calls setLayoutManager separately to attach
     * it.
     */
    @JvmField
    var layoutManager: LinearLayoutManager? = null

    var backgroundColorId = 0

    /**
     * Shows the apps of the card in a horizontal row: the layout manager and adapter are made on
     * the first bind, then the adapter takes the card and redraws.
     */
    fun bindData(context: Context, card: BaseAppCard) {
        // Later binds skip this, so the view keeps one horizontal layout manager across every
        // rebind.
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false).also { setLayoutManager(it) }
        }
        // The Elvis branch runs only on the first bind: it stores the new Adapter and attaches it,
        // and later binds reuse it.
        val current = adapter ?: Adapter().also {
            adapter = it
            setAdapter(it)
        }
        current.appCard = card
        // The whole list is redrawn because the new card may have a different number of apps than
        // the old one.
        current.notifyDataSetChanged()
    }

    /** Lets go of the card when it is unbound, so the row shows nothing until the next bind. */
    fun onUnbind() {
        adapter?.appCard = null
        adapter?.notifyDataSetChanged()
    }

    /**
     * Items are the apps in appCard.data.data; with no card, or a null link in that chain, the
     * count is zero.
     */
    inner class Adapter : RecyclerView.Adapter<Adapter.DownloadHolder>() {
        var appCard: BaseAppCard? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadHolder {
            // The view is inflated against the parent so its layout params resolve, but it is not
            // attached; the RecyclerView attaches it.
            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_horizontal_recommend_app, parent, false)
            // Always a VH, because getItemViewType returns only one type.
            return VH(rootView)
        }

        override fun onBindViewHolder(holder: DownloadHolder, position: Int) {
            // info ends up null when the card, its data or the app list is missing.
            val info = if (appCard != null && appCard!!.data != null) {
                appCard?.data?.data?.get(position)
            } else {
                logger.info("appCard is null.")
                null
            }
            // For a null info nothing is bound, so the recycled views keep whatever they last
            // showed; only click tracking below still runs.
            if (info == null) {
                logger.info("videoListRecyclerview onBindViewHolder data empty")
            } else {
                holder.bind(position, info)
                appCard?.let { card ->
                    (context).let { context ->
                        card.data?.let { cardData ->
                            holder.downloadButton?.let { downloadButton ->
                                val dtInfo = DTStatInfo(DatongTracker.getPageId(context))
                                // The scene is chosen in order: a nonzero reportScene from the
                                // card data wins, then a fixed scene for AppDetailActivity, then
                                // the BaseActivity's sceneId. In any other case the scene keeps
                                // whatever DTStatInfo set.
                                if (cardData.reportScene != 0L) {
                                    dtInfo.scene = cardData.reportScene
                                } else if (context is AppDetailActivity) {
                                    dtInfo.scene = 6008L
                                } else if (context is BaseActivity) {
                                    dtInfo.scene = context.sceneId
                                }
                                // expData is used only when it is a Map; the key and value types
                                // are not checked at runtime.
                                val expData = cardData.expData as? Map<String, String>
                                if (expData != null) {
                                    dtInfo.setExpData(expData)
                                }
                                dtInfo.modelType = card.modelType
                                dtInfo.moduleName = card.moduleName
                                // Tracking positions are 1-based: the card at index 2 and the app
                                // at index 0 give position "3" and smallPosition "1".
                                dtInfo.position = (card.position + 1).toString()
                                dtInfo.smallPosition = (position + 1).toString()
                                dtInfo.recommendId = cardData.getAppRecommendId(position)
                                dtInfo.adType = AppCardHelper.getAdType(position, card)
                                // An appId that is not a number is reported as package id 0.
                                dtInfo.packageId = info.appId.toLongOrNull() ?: 0L
                                downloadButton.bind(
                                    context,
                                    DownloadButton.ButtonStyle.NORMAL,
                                    info,
                                    null
                                )
                                downloadButton.setDtStatInfo(dtInfo)
                                downloadButton.refreshTheme()
                                // The 4dp side padding is set after bind and refreshTheme, so it
                                // is the last padding applied to the button text.
                                downloadButton.textView?.setPadding(
                                    DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, context),
                                    0,
                                    DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, context),
                                    0
                                )
                            }
                        }
                    }
                }
                appCard?.let {
                    // Runs after holder.bind and the download button setup, for the same position
                    // and app.
                    AppCardHelper.bindCard(position, holder.itemView, info, it)
                }
            }
            // Runs for every position, including those where info was null.
            ClickTracker.getINSTANCE().trackClick(holder, position, getItemId(position))
        }

        /**
         * Returns the app list size; any null on the way from card to list gives 0.
         */
        override fun getItemCount(): Int {
            appCard?.let {
                it.data?.let {
                    it.data?.let { data ->
                        return data.size
                    }
                }
            }
            return 0
        }

        override fun getItemViewType(position: Int): Int {
            // Only one view type exists, which is why onCreateViewHolder always returns VH.
            return 1
        }

        /**
         * Fills one app item. The init block prepares the image row once per holder, and bind
         * refreshes every view for each app.
         */
        inner class VH(itemView: View) : DownloadHolder(itemView) {
            val appBarRoot: ViewGroup = itemView.findViewById(R.id.common_app_bar_root)
            val appIconView: AppIconView = itemView.findViewById(R.id.app_icon)
            val rankImage: AppCompatImageView = itemView.findViewById(R.id.rank_iv)
            val titleView: TextView = itemView.findViewById(R.id.app_title)
            val scoreCommentRoot: View = itemView.findViewById(R.id.score_comment_root)
            val scoreView: TextView = itemView.findViewById(R.id.score_tv)
            val scoreIcon: AppCompatImageView = itemView.findViewById(R.id.score_icon)
            /**
             * May be null if the layout has no size view; the size lookup is then skipped and only
             * the score decides the row.
             */
            val sizeView: TextView? = itemView.findViewById(R.id.size_tv)
            val bottomInfoRoot: View = itemView.findViewById(R.id.app_bottom_info_root)
            val adTagRoot: RoundFrameLayout = itemView.findViewById(R.id.ad_tag_root)
            val adTagView: TextView = itemView.findViewById(R.id.ad_tag_tv)
            val tagFlowLayout: RecyclerView = itemView.findViewById(R.id.tag_flow_layout)
            val recommendAppIcons: RecyclerView =
                itemView.findViewById(R.id.recommend_app_icons)
            val recommendAppIconsEmpty: RoundTextView =
                itemView.findViewById(R.id.recommend_app_icons_empty)
            val downloadGradient: View =
                itemView.findViewById(R.id.recommend_app_download_gradient)

            init {
                val spacing = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, context)
                // The decoration is added once here; adding it in bind would stack another one on
                // every rebind.
                recommendAppIcons.addItemDecoration(SpaceItemDecoration(spacing))
                recommendAppIcons.setOnTouchListener(TouchForwarder(this))
                // canScrollHorizontally returns false, so the inner image row never scrolls by
                // itself.
                val manager: LinearLayoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollHorizontally(): Boolean {
                        return false
                    }
                }
                // Set after construction because the single-argument LinearLayoutManager
                // constructor lays out vertically.
                manager.setOrientation(RecyclerView.HORIZONTAL)
                recommendAppIcons.layoutManager = manager
            }

            override fun bind(position: Int, info: AppDetailInfo) {
                appIconView.loadAppDetailIcon(info, true)

                val data = appCard?.data
                // Only the first three positions get a rank when showRank is set: positions 0, 1
                // and 2 show ranks 1, 2 and 3. Every other case passes 0.
                if (data != null && data.showRank && position in 0..2) {
                    AppCardHelper.setRankIcon(rankImage, position + 1)
                } else {
                    AppCardHelper.setRankIcon(rankImage, 0)
                }
                titleView.text = info.title ?: ""
                // number of items shown in the score/size row
                var shownInfoCount = 0
                // A score of zero or below hides both the score text and its icon.
                if (info.commentScore <= 0) {
                    scoreView.visibility = GONE
                    scoreIcon.visibility = GONE
                } else {
                    scoreView.visibility = VISIBLE
                    scoreIcon.visibility = VISIBLE
                    scoreView.text = info.commentScore.toString()
                    shownInfoCount = 1
                }

                // The size shown is the patch size when PatchUpdateManager holds a valid update
                // for the package with a nonzero patchSize. Otherwise it is the asset size, or 0.
                // For example, with a 50 MB asset and an 8 MB patch, the row shows 8 MB.
                if (sizeView != null) {
                    val packageName = info.packageName
                    val updateSize =
                        if (packageName.isNullOrEmpty()) {
                            (info.asset?.size) ?: 0L
                        } else {
                            var updateResult: UpdateResult? = null
                            if (PatchUpdateManager.getInstance().isPackageUpdateValid(packageName)) {
                                updateResult =
                                    PatchUpdateManager.getInstance().getUpdateResultByPackage(
                                        packageName
                                    )
                            }
                            if (updateResult == null || updateResult.patchSize == 0L) {
                                val size =
                                    if (null != info.asset) info.asset.size else 0L
                                size
                            } else {
                                updateResult.patchSize
                            }
                        }
                    sizeView.text = DownloadCountFormatter.formatFileSize(updateSize)
                    // The size counts as shown only when it is above zero; a zero size hides the
                    // view even though its text was set.
                    if (shownInfoCount < 3 && updateSize > 0) {
                        shownInfoCount++
                        sizeView.visibility = VISIBLE
                    } else {
                        sizeView.visibility = GONE
                    }
                }
                // The whole score and size row hides when neither the score nor the size is shown.
                if (shownInfoCount > 0) {
                    scoreCommentRoot.visibility = VISIBLE
                } else {
                    scoreCommentRoot.visibility = GONE
                }
                scoreCommentRoot.visibility
                val showAdFlag =
                    appCard?.data?.shouldShowAdFlag(info.packageName ?: "") ?: false
                // The bottom row needs app tags or the ad flag. Corner tags alone do not open it:
                // an app with only corner tags and no ad flag hides the row.
                if (!info.tags.isNullOrEmpty() || showAdFlag) {
                    bottomInfoRoot.visibility = VISIBLE
                    val tubList = ArrayList<TagDetailInfo>()
                    // At most two corner tags are taken, while i is 0 and 1; extra ones are
                    // skipped. They are marked as cornerTag, not app or user tags, and are placed
                    // before info.tags.
                    info.cornerTag?.let { cornerTag ->
                        var i = 0
                        for (v in cornerTag) {
                            if (i <= 1) {
                                i++
                                val tagDetailInfo = TagDetailInfo()
                                tagDetailInfo.name = v
                                tagDetailInfo.isAppTag = false
                                tagDetailInfo.isUserUse = false
                                tagDetailInfo.type = "cornerTag"
                                tubList.add(tagDetailInfo)
                            }
                        }
                    }
                    // A null info.tags counts as empty, so the corner tags alone still reach the
                    // flow layout.
                    (info.tags ?: emptyArray()).let {
                        if (it.isNotEmpty()) {
                            tubList.addAll(it)
                        }
                        if (tubList.isEmpty()) {
                            tagFlowLayout.visibility = GONE
                        } else {
                            tagFlowLayout.visibility = VISIBLE

                            // A new tag adapter is built on each bind. Its click listener carries
                            // this item's position, so a recycled holder reports the app it now
                            // shows.
                            val tagDotListAdapter = TagDotListAdapter(
                                context,
                                tubList.toTypedArray<TagDetailInfo>(),
                                AttrUtils.getThemeColor(R.attr.text_black_40, context)
                            )
                            tagDotListAdapter.itemClickListener = TagClickListener(this@Adapter, position)
                            tagFlowLayout.adapter = tagDotListAdapter
                            tagFlowLayout.layoutManager = TagFlowLayoutManager(1, 0, 12)
                        }
                    }

                    // The same ad check as above is run again; the accent colors are applied only
                    // when the flag shows.
                    adTagRoot.visibility =
                        if (appCard?.data?.shouldShowAdFlag(info.packageName ?: "") ?: false
                        ) VISIBLE else GONE
                    if (adTagRoot.visibility == VISIBLE) {
                        // The colors are read from the current theme attributes on each bind, so a
                        // rebind after a theme change picks up the new colors.
                        adTagRoot.delegate.setNormalColor(
                            AttrUtils.getThemeColor(R.attr.color_accent_alpha_10, context)
                        )
                        adTagView.setTextColor(
                            AttrUtils.getThemeColor(
                                com.yalantis.ucrop.R.attr.colorAccent,
                                context
                            )
                        )
                    }
                } else {
                    bottomInfoRoot.visibility = GONE
                }

                // A new ImageAdapter is made per bind. It shows no images until its preload ends
                // and adjustHeight runs.
                val adapter: ImageAdapter =
                    ImageAdapter(appCard!!, info).also {
                        recommendAppIcons.adapter = it
                    }

                // The fallback view shows when the app has no screenshots or tubes at all.
                if (adapter.imageUrls.size == 0) {
                    recommendAppIcons.visibility = GONE
                    recommendAppIconsEmpty.visibility = VISIBLE
                } else {
                    recommendAppIcons.visibility = VISIBLE
                    recommendAppIconsEmpty.visibility = GONE
                }
                // Tapping the app bar goes through AdapterItemClickListener with this app and
                // position.
                val listener = AdapterItemClickListener(
                    this@Adapter, info, position
                )
                appBarRoot.setOnClickListener(listener)

                // The gradient behind the download button is chosen from the night mode on each
                // bind.
                val isNight = ThemeUtils.isNightMode(context)
                if (isNight) {
                    downloadGradient.setBackgroundResource(R.drawable.bg_recommend_app_download_night)
                } else {
                    downloadGradient.setBackgroundResource(R.drawable.bg_recommend_app_download)
                }
            }

        }


        /**
         * Open base holder. Its bind does nothing, and VH overrides it. downloadButton is
         * nullable: when the layout has no such button, the whole download and tracking setup in
         * onBindViewHolder is skipped.
         */
        open inner class DownloadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val downloadButton = itemView.findViewById<NewDownloadButton?>(R.id.recommend_app_download_btn)
            open fun bind(position: Int, info: AppDetailInfo) {}
        }
    }

    /**
     * Preview images for one app. Screenshots come first and tubes after them. The first image's
     * shape sets one height that is shared by every image in the row.
     */
    inner class ImageAdapter(appCard: BaseAppCard, appInfo: AppDetailInfo) :
        RecyclerView.Adapter<ImageAdapter.ImageHolder>() {
        val imageUrls = ArrayList<String>()
        /**
         * One params object is shared by all image views of this adapter. Width is WRAP_CONTENT,
         * and height stays 0 until adjustHeight runs.
         */
        val layoutParams: FrameLayout.LayoutParams
        val imageSize: Int
        val appInfo: AppDetailInfo

        init {
            this.appInfo = appInfo
            // 123dp serves as both the portrait image height and the height requested from the
            // image loader.
            this.imageSize = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_123, context)
            appCard.data
            this.layoutParams = FrameLayout.LayoutParams(-2, 0)
            if (appInfo.screenshots != null) {
                val screenshots = appInfo.screenshots
                val imageInfoProtosInfoArr = screenshots
                for (imageInfoProtosInfo in imageInfoProtosInfoArr) {
                    // A thumbnail url is preferred, with the original as the next choice. An entry
                    // without either url is still added, so it counts toward the size.
                    imageUrls.add(
                        (if (!imageInfoProtosInfo.thumbnail?.url.isNullOrEmpty()) imageInfoProtosInfo.thumbnail.url else if (!imageInfoProtosInfo.original?.url.isNullOrEmpty()) imageInfoProtosInfo.original.url else "")
                    )
                }
            }
            if (appInfo.tubes != null) {
                for (tube in appInfo.tubes) {
                    imageUrls.add(
                        (if (!tube.imageInfo?.thumbnail?.url.isNullOrEmpty()) tube.imageInfo.thumbnail.url else if (!tube.imageInfo?.original?.url.isNullOrEmpty()) tube.imageInfo.original.url else "")
                    )
                }
            }
            // Only the first url is preloaded; its shape decides the height for every image.
            if (imageUrls.size > 0) {
                val url = imageUrls[0]
                val options = ImageLoader.sizedRequestOptions(
                    ThemeUtils.getDefaultImageResId(
                        3,
                        context
                    )
                ).override(Int.MIN_VALUE, imageSize).dontAnimate()
                // Success and failure both call adjustHeight, so the row always leaves the
                // zero-height state once the load ends.
                ImageLoader.preloadWithListener(context,
                    url,
                    options,
                    object : ImageLoader.LoadListener {
                        override fun onResourceReady(resource: Drawable?) {
                            adjustHeight(resource)
                        }

                        override fun onLoadFailed(error: GlideException?) {
                            adjustHeight(null)
                        }
                    })
            }
        }

        fun adjustHeight(drawable: Drawable?) {
            val params = layoutParams
            // A landscape first image, such as 1920x1080, gives an 88dp height with a 12dp top
            // margin. A portrait, square or failed image gives 123dp with no margin.
            if (drawable == null || drawable.intrinsicWidth <= drawable.intrinsicHeight) {
                params.height = imageSize
                params.topMargin = 0
            } else {
                params.height = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_88, context)
                params.topMargin = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_12, context)
            }
            // The height is now nonzero, so the refresh lets getItemCount return items and the
            // images appear.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Zero height means the preload has not finished, so no items are shown yet.
            if (layoutParams.height == 0) {
                return 0
            }
            val size = imageUrls.size
            // The count is capped at three: five urls show 3, and two show 2.
            return if (3 <= size) 3 else size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
            val rootView = LayoutInflater.from(context)
                .inflate(R.layout.item_horizontal_recommend_app_image, null)
            return ImageHolder(rootView)
        }

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val url = imageUrls[position]
            // Every holder gets the same params object, so whatever adjustHeight last set applies
            // to all images.
            holder.imageView.setLayoutParams(layoutParams)
            val options = ImageLoader.sizedRequestOptions(
                ThemeUtils.getDefaultImageResId(
                    3,
                    context
                )
            ).override(Int.MIN_VALUE, imageSize).dontAnimate()
            val view = holder.imageView
            ImageLoader.loadWithOptions(context, url, view, options)
            // Each preview image position is tracked separately from its app item.
            ClickTracker.getINSTANCE().trackClick(holder, position, getItemId(position))
        }

        inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: RoundedImageView = itemView.findViewById(R.id.recommend_app_image_view)

        }
    }

    companion object {
        @JvmField
        val logger: log.Logger2 = LogTags.getLogger("HorizontalRecommendRecyclerView")
        @JvmField
        var sharedCount = 0
    }
}

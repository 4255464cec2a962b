/*
 * Renders one app card of an exploration queue inside a FrameLayout and reports exposure and click
 * statistics for its parts. The host ExplorationView is injected first through
 * setExplorationManager. Then updateCards receives the full card list and the index to show, binds
 * title, score, description, icon, developer, gallery, tags and install button, and stores the
 * list and index for later calls. The click listeners created there route back into this view,
 * where goToNextCard asks the host for the next tab or the empty state and onInstallClick starts a
 * download. A single lazily created main-thread coroutine scope runs the start-download tip job,
 * and refresh, attachActivity and detachment from the window cancel its children.
 */
package com.brilatia.aegon.exploration.page

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import compat.ColorResolver
import com.brilatia.aegon.aigc.AigcEventReporter
import com.brilatia.aegon.aigc.pages.character.manage.NavigateClickListener
import com.brilatia.aegon.app.activity.ViewClickHandler
import com.brilatia.aegon.exploration.ExplorationView
import com.brilatia.aegon.exploration.adapter.GalleryQueueAdapter
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.CircleImageView
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.firebase.b_2
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.tagdetail.nano.TagDetailInfo
import app.community.ui.ClickHandler
import app.exploration.gallery.GalleryItemDecoration
import app.exploration.gallery.GalleryQueueItem
import app.exploration.gallery.TagFlowAdapter
import app.image.ImageLoader
import app.booster.task.AppUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.log.LogUtils
import params.SearchParams
import app.report.DownloadStatReporter
import app.settings.SettingsManager
import app.patch.PatchTaskState
import tracking.ClickTracker

/**
 * 探索每一个返回的卡片页面
 */
class ExplorationQueueView(context: Context) : FrameLayout(context), ExplorationPageCallback
{
    // Held so attachActivity does not open a second exit dialog while one is still showing.
    private var pageDialog: ExitExplorationDialog? = null
    // Set only by updateCards. goToNextCard and onInstallClick read it without checking, so they
    // must not run before the first updateCards call.
    lateinit var data: List<CardData>
    // Zero-based index into data. The UI and the statistics show it plus one.
    var currentIndex: Int = 0
    val autoNextDelayMillis = 5_000L
    val autoNextDurationMillis = 2_000L
    // Kept as a separate Lazy so the MainScope is created only on first access, either by a cancel
    // call or by showStartDownloadTip.
    private val autoNextOneScopeLazy = lazy { MainScope() }
    private val autoNextOneScope by autoNextOneScopeLazy
    private lateinit var nextOneView: AppCompatButton
    private lateinit var developerView: AppCompatTextView
    private lateinit var tagsView: TagFlowLayout
    private lateinit var scoreView: AppCompatTextView
    private lateinit var titleView: AppCompatTextView
    private lateinit var iconView: AppIconView
    private lateinit var galleryRecyclerView: RecyclerView
    private lateinit var appDescribeView : TextView
    private lateinit var discoverChoiceCard: View
    private lateinit var dislikeView: View
    private lateinit var installView: AppCompatButton
    lateinit var startDownloadTipView: View

    init {
        // Any inflate or lookup failure is only logged, so some lateinit views may stay unset.
        // isViewReady is the check callers use before touching them.
        try {
            val root = LayoutInflater.from(context).inflate(R.layout.view_exploration_queue_page, this)
            nextOneView = root.findViewById(R.id.queue_page_next_one)
            developerView = root.findViewById(R.id.queue_page_developer)
            tagsView = root.findViewById(R.id.queue_page_tag)
            scoreView = root.findViewById(R.id.queue_page_score)
            titleView = root.findViewById(R.id.queue_page_name)
            iconView = root.findViewById(R.id.queue_page_icon)
            galleryRecyclerView = root.findViewById(R.id.queue_page_gallery)
            appDescribeView = root.findViewById(R.id.queue_page_describe)
            discoverChoiceCard = root.findViewById(R.id.discover_choice_card)
            dislikeView = root.findViewById(R.id.queue_page_dislike)
            installView = root.findViewById(R.id.queue_page_install)
            startDownloadTipView = root.findViewById(R.id.start_download_tip)
        } catch (e: Exception) {
            LogUtils.logWarn("ExplorationQueuePage", "initView fail: ", e.message)
        }
    }

    // Renames the generated property setter so it does not clash on the JVM with the overriding
    // setExplorationManager below, which has the same signature.
    @set:JvmName("setExplorationManagerValue")
    lateinit var explorationManager: ExplorationView
    override fun setExplorationManager(explorationManager: ExplorationView) {
        this.explorationManager = explorationManager
    }

    // Only stops pending coroutine jobs in the scope. It does not rebind any view.
    override fun refresh() {
        autoNextOneScope.coroutineContext.cancelChildren()
    }

    // Cancels pending jobs first. Then, when the view is ready and cards are bound, it opens an
    // exit dialog with the number of cards left after the current one.
    override fun attachActivity(activity: AppCompatActivity) {
        autoNextOneScope.coroutineContext.cancelChildren()
        if (!activity.isDestroyed && !activity.isDestroyed && isViewReady()) {
            if (this::data.isInitialized) {
                if (pageDialog?.dialog?.isShowing == true) return
                // Example: 5 cards at index 1 gives 5 - 1 - 1 = 3 remaining.
                val remainingCount = data.size - currentIndex - 1
                ExitExplorationDialog(activity, remainingCount).apply {
                    pageDialog = this
                    show(activity.supportFragmentManager)
                }
            }
        }
    }

    // Precondition: index must be a valid position in cards, because cards[index] is read before
    // any other check on it.
    override fun updateCards(index: Int, cards: ArrayList<CardData>) {
        if (!isViewReady()) {
            LogUtils.logWarn("ExplorationQueuePage", "late init view init fail")
            return
        }
        val packageName = cards[index].appInfo.packageName
        // Page exposure carries the one-based position, the fixed scene 2156 and the stored
        // interests JSON. The JSON falls back to an empty string when the preference is missing.
        HashMap<String, Any>().also {
            it["position"] = index + 1
            it.put("scene", 2156L)
            it.put("related_package_name", packageName)
            val interestsJson = CommunityApplicationLike.getApplication().getSharedPreferences(
                "exploration",
                Context.MODE_PRIVATE
            ).getString("exploration_interests_json", "")
            it.put("explore_interests_json", interestsJson ?: "")
            DatongTracker.reportExposure(this, "scene", it, false)
        }
        // Each element below gets its own params map, so entries never carry over from one
        // exposure report to the next.
        HashMap<String, Any>().also {
            AigcEventReporter.putEntries(
                1201,
                "model_type",
                "module_name",
                "discover_choice_card",
                it
            )
            DatongTracker.reportExposure(discoverChoiceCard, "card", it, false)
        }
        HashMap<String, Any>().also {
            it.put("small_position", 1)
            DatongTracker.reportExposure(dislikeView, "dislike", it, false)
        }
        HashMap<String, Any>().also {
            AigcEventReporter.putEntries(
                2,
                "small_position",
                "package_name",
                packageName,
                it
            )
            DatongTracker.reportExposure(installView, "open_install_button", it, false)
        }
        HashMap<String, Any>().also {
            it.put("small_position", 3)
            DatongTracker.reportExposure(nextOneView, "next_one_button", it, false)
        }
        // The gallery exposure follows the gallery built further down: tubes win, and screenshots
        // are reported only when there are no tubes.
        val tubes = cards[index].appInfo.tubes
        if (tubes.isNotEmpty()) {
            HashMap<String, Any>().also {
                AigcEventReporter.putEntries(
                    1202,
                    "model_type",
                    "module_name",
                    "video_card",
                    it
                )
                DatongTracker.reportExposure(galleryRecyclerView, "card", it, false)
            }
        } else {
            val screenshots = cards[index].appInfo.screenshots
            if (screenshots.isNotEmpty()) {
                HashMap<String, Any>().also {
                    AigcEventReporter.putEntries(
                        1203,
                        "model_type",
                        "module_name",
                        "multi_pic_card",
                        it
                    )
                    DatongTracker.reportExposure(galleryRecyclerView, "card", it, false)
                }
            }
        }
        // Data and index are stored only after the exposure reports, so those reports depend only
        // on the arguments.
        data = cards
        currentIndex = index
        val cardInfo = cards[index]
        val appInfo = cardInfo.appInfo
        titleView.text = appInfo.title
        val rating = appInfo.commentScoreStars.toString()
        scoreView.text = rating
        // The description is parsed as HTML, so markup in it becomes styled text instead of
        // literal tags.
        val spanned = Html.fromHtml(appInfo.description)
        appDescribeView.text = spanned ?: ""
        iconView.loadIconUrl(getIconUrl(appInfo), appInfo.packageName, true)
        val byLabel = context.getString(R.string.exploration_queue_by)
        val creator = appInfo.developer
        val locale = SettingsManager.getAppLocale()
        // The localized label is prefixed to the developer name, and formatting uses the app
        // locale from settings.
        val byFormat = byLabel + "%s"
        val developerText = String.format(locale, byFormat, creator)
        developerView.text = developerText
        //设置gallery
        galleryRecyclerView.apply {
            setHasFixedSize(true)
            setNestedScrollingEnabled(false)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            var adapter: GalleryQueueAdapter? = null
            val galleryList = mutableListOf<GalleryQueueItem>()
            // Tubes are added first. Screenshots are used only when the tubes produced no items,
            // so one gallery never mixes both item types.
            if (!appInfo.screenshots.isNullOrEmpty() || !appInfo.tubes.isNullOrEmpty()) {
                appInfo.tubes?.forEach { tubeInfo ->
                    GalleryQueueItem().also {
                        it.tube = tubeInfo
                        it.type = "type_tube"
                    }.let { galleryQueueItem ->
                        galleryList.add(galleryQueueItem)
                    }
                }
                if (galleryList.isEmpty()) {
                    appInfo.screenshots?.forEach { bannerImage ->
                        GalleryQueueItem().also {
                            it.banner = bannerImage
                            it.type = "type_img"
                        }.let { galleryQueueItem ->
                            galleryList.add(galleryQueueItem)
                        }
                    }
                }
            }
            adapter =
                GalleryQueueAdapter(context, galleryList).apply { galleryRecyclerView.setAdapter(this) }
            // The spacing decoration is skipped when there is exactly one tube. It is added in
            // every other case, including an empty gallery.
            if (appInfo.tubes == null || appInfo.tubes.size != 1)
                addItemDecoration(GalleryItemDecoration(context, adapter))
            //设置tag
            val app = appInfo
            val tagDetailInfoList: MutableList<TagDetailInfo>? =
                app.tags?.toMutableList()
            // The condition is true when the list is null or empty. return@apply leaves only this
            // apply block, so the rest of updateCards still runs.
            if (tagDetailInfoList?.isNullOrEmpty() != false) return@apply
            tagsView.apply {
                customTagMargin = true
                tagMarginLeft = 2
                tagMarginTop = 0
                tagMarginRight = 2
                tagMarginBottom = 0
                setAdapter(TagFlowAdapter(context, tagDetailInfoList))
            }
        }

        // On the last card the skip button is relabelled as finishing the queue.
        if (data.size - 1 == index) {
            nextOneView.text = context.getString(R.string.exploration_queue_finish)
        }
        // Example: index 2 of 5 cards gives the progress text 3/5, which is passed to the host's
        // showError.
        val position = "${currentIndex + 1}/${data.size}"
        explorationManager.showError(context.getString(R.string.exploration_queue_exploring, position))
        //设置跳过
        nextOneView.setOnClickListener(NavigateClickListener(this, 1))
        //设置dislike
        dislikeView.setOnClickListener(ViewClickHandler(this, 1))
        //设置下载
        val cardData = data[currentIndex]
        val appInfo1: AppDetailInfo = cardData.appInfo
        val install = context.getString(R.string.install)
        val asset = appInfo1.asset
        // The asset size defaults to 0 when asset is null and is formatted with two decimals.
        val value = b_2.h(asset?.size ?: 0L, "%.2f")
        // The install label and size form a two-line span. Ratio 0.627f is not 0.71428f, so no
        // color span is added here.
        val priceSpan = buildPriceSpan(install, value, 0.627f)
        installView.text = priceSpan
        installView.setOnClickListener(ClickHandler(this, 1))
        // Hides any start-download tip left over from a previous card.
        startDownloadTipView.visibility = GONE
    }

    // Used by updateCards and attachActivity to return early when the init block failed before the
    // required views were found.
    fun isViewReady(): Boolean {
        return this::nextOneView.isInitialized &&
                this::developerView.isInitialized &&
                this::tagsView.isInitialized &&
                this::scoreView.isInitialized &&
                this::titleView.isInitialized &&
                this::iconView.isInitialized &&
                this::galleryRecyclerView.isInitialized &&
                this::discoverChoiceCard.isInitialized &&
                this::dislikeView.isInitialized &&
                this::installView.isInitialized &&
                this::startDownloadTipView.isInitialized
    }

    companion object {
        /**
         * Shows the start-download overlay with the app icon and a two-line message. It then
         * launches UpdateFloatViewJob in the page's coroutine scope, where refresh, attachActivity
         * or detaching from the window can cancel it.
         */
        fun showStartDownloadTip(queuePage: ExplorationQueueView, appInfo: AppDetailInfo){
            queuePage.startDownloadTipView.visibility = View.VISIBLE
            queuePage.findViewById<CircleImageView>(R.id.queue_page_start_download_icon).let {
                ImageLoader.loadWithOptions(
                    it.context,
                    getIconUrl(appInfo),
                    it,
                    ImageLoader.sizedRequestOptions(
                        ThemeUtils.getDefaultImageResId(1, it.context)
                    )
                )
            }
            queuePage.findViewById<AppCompatTextView>(R.id.queue_page_start_download_text).let {
                val start = it.context.getString(R.string.exploration_queue_start_download)
                val desc = it.context.getString(R.string.exploration_queue_start_download_desc)
                AppLogger.log()
                // Passing exactly 0.71428f is what makes buildPriceSpan add the muted color span
                // to the second line.
                val priceSpan = queuePage.buildPriceSpan(start, desc, 0.71428f)
                it.text = priceSpan
            }
            queuePage.autoNextOneScope.launch { UpdateFloatViewJob(queuePage)() }
        }

        // Prefers the original icon, then the thumbnail, then the plain icon URL.
        fun getIconUrl(appInfo: AppDetailInfo): String {
            val icon = appInfo.icon
            return if (icon?.original != null) {
                icon.original.url
            } else if (icon?.thumbnail != null) {
                icon.thumbnail.url
            } else if (!TextUtils.isEmpty(appInfo.iconUrl)) {
                appInfo.iconUrl
            } else {
                ""
            }
        }
    }

    // Joins start and desc with a newline. The first line keeps normal size, and the newline plus
    // desc are scaled by ratio. Example: start Install (7 chars) and desc 12.34 (5 chars) give a
    // 13-char text, with span 0..7 at 1.0 and span 7..13 at ratio.
    fun buildPriceSpan(start: String, desc: String, ratio: Float): SpannableString {
        val text = start.plus("\n").plus(desc)
        val spannableString = SpannableString(text)
        AppLogger.log()
        var index = 0
        spannableString.setSpan(RelativeSizeSpan(1.0f), index, start.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = start.length
        val smallLength = start.length + desc.length
        // smallLength + 1 counts the newline, so the span ends exactly at the text length.
        spannableString.setSpan(RelativeSizeSpan(ratio), index, smallLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Exact float comparison. Only the 0.71428f passed by showStartDownloadTip adds the
        // white_40 color span; the install button's 0.627f does not.
        if (ratio == 0.71428f) {
            val color = ColorResolver.resolve(context, R.color.white_40)
            val foregroundColorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(foregroundColorSpan, start.length, (start.length + desc.length) + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return spannableString
    }

    // Example with 5 cards: index 4 shows the host's empty state, and index 2 moves the host to
    // tab 3. An index at or past the size does nothing.
    fun goToNextCard() {
        if (currentIndex < data.size) {
            if (currentIndex == data.size - 1) {
                explorationManager.showEmptyState()
            } else {
                explorationManager.setTabPosition(currentIndex + 1)
            }
        }
    }

    // Copies the source scene, model type, module name and small position from the host's page
    // state into the statistics params. explorationManager must therefore already be set.
    private fun getPageInfo(): SearchParams {
        return SearchParams.create(false, this, discoverChoiceCard, installView).apply {
            sourceScene = explorationManager.pageState.sourceScene
            sourceModelType = explorationManager.pageState.sourceModelType
            sourceModuleName = explorationManager.pageState.sourceModuleName
            sourceSmallPosition = explorationManager.pageState.sourceSmallPosition
        }
    }

    // Wraps the page statistics in a DTStatInfo so the download task and its click report share
    // the same source fields.
    private fun getTaskContext(): PatchTaskState {
        return PatchTaskState.create().apply {
            statInfo = DTStatInfo(getPageInfo())
        }
    }

    // Cancels pending jobs so the tip job does not outlive the view. The scope itself stays usable
    // for later launches.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoNextOneScope.coroutineContext.cancelChildren()
    }

    // The body is bracketed by ClickTracker before and after calls. afterViewClick still runs when
    // parsing fails, because that exception is caught inside.
    fun onInstallClick(v: View) {
        ClickTracker.InstanceHolder.INSTANCE.beforeViewClick(v)
        val appInfo = data[currentIndex].appInfo
        if (appInfo != null) {
            AppLogger.log()
            try {
                // Converts the nano message to the AppDetailInfoProtos type by serialising and
                // reparsing it. A parse failure skips both the install and the click report.
                val appDetailInfo = MessageNano.toByteArray(appInfo).let { byteArray ->
                    AppDetailInfoProtos.AppDetailInfo.parseFrom(byteArray)
                }
                val context = context
                val downloadCallback = DownloadStateCallback(this, appInfo)
                val taskContext = getTaskContext()
                AppUtils.installApp(
                    context,
                    appDetailInfo,
                    downloadCallback,
                    0,
                    false,
                    taskContext,
                    true,
                    true,
                    false,
                    null
                ).also {
                    // When installApp returns no task, the click stats are built from the app
                    // details and a fresh task context instead of from a task.
                    val buildTaskStats = if (it == null) {
                        DownloadStatReporter.buildAppDetailStats(appDetailInfo, getTaskContext().statInfo)
                    } else {
                        DownloadStatReporter.buildTaskStats(it, 1L)
                    }
                    DatongTracker.reportClick("AppClickToDownload", installView, buildTaskStats, null)
                }
            } catch (e: InvalidProtocolBufferNanoException) {
                e.toString()
                AppLogger.log()
            }
        }
        ClickTracker.InstanceHolder.INSTANCE.afterViewClick(v)
    }

    // Reports the download entry exposure with scene 2156 and the one-based card position.
    // red_point is 1 when the tip dot is visible and 2 otherwise.
    override fun bindDownloadEntry(downloadEntryView: DownloadEntryView) {
        val params = LinkedHashMap<String, Any>().apply {
            put("scene", 2156L)
            put("position", this@ExplorationQueueView.currentIndex + 1)
            put("red_point", if (downloadEntryView.circleTipView.visibility == VISIBLE) 1 else 2)
        }
        DatongTracker.reportExposure(downloadEntryView, "manage", params, false)
    }
    //------------------------------控件----------------------------------------------------
}

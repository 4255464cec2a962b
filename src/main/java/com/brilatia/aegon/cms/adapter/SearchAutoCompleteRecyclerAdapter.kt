/*
 * Binds search autocomplete suggestions into three row layouts: app cards with an install button,
 * size, install count and tags; keyword rows with the typed text highlighted; and SDK ad cards
 * built through a card factory. convert picks the branch from the holder's view type, fills the
 * views, attaches click listeners that receive this adapter, and sets reporting parameters for
 * each row and its inner views. handleAppClick runs for an app row: it first pushes search and
 * module report info to the owning SearchActivity, then opens either the app detail page or the
 * item's link. The typed text always comes from getSearchKeyword, which reads it from a
 * SearchActivity context.
 */
package com.brilatia.aegon.cms.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.room.o_2
import androidx.work.impl.model.ReportParamPairs
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.main.base.PageStatsSource
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.pages.other.SortOption
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppNavigator
import com.google.firebase.FormatUtils
import com.brilatia.aegon.utils.ScreenUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.UpdateResult
import app.model.card.SuggestionItem
import app.card5.BaseAppCard
import app.model2.ModuleType as ModuleName
import app.search.SearchSource as SearchType
import app.exp.SearchAutoCompleteResultExpController
import app.patchupdate.PatchUpdateManager
import download.tracking.DownloadTracking
import logging.Logger2
import report.ReportPolicy
import trackevent.TrackEvent
import exposure.ExposureTracker
import popup.PopContentFormatter
import params.SearchParams
import java.util.regex.Pattern

/**
 * The owning activity stores report info and serves as the context for opening the app detail page
 * in handleAppClick, while row binding reads its context from each holder's view.
 */
class SearchAutoCompleteRecyclerAdapter(val activity: SearchActivity) :
    BaseMultiItemQuickAdapter<SuggestionItem, BaseViewHolder>(arrayListOf()) {

    private val expInfoCallback = SearchAutoCompleteResultExpController()

    /**
     * Each view type constant is paired with its own layout here, so the view ids looked up in
     * each branch of convert must exist in the matching layout.
     */
    init {
        SearchAutoCompleteResultExpController.logger.info("init expInfoCallback")
        addItemType(TYPE_APP, R.layout.list_item_search_auto_complete_app)
        addItemType(TYPE_WORD, R.layout.list_item_search_auto_complete_word)
        addItemType(TYPE_SDK_AD, R.layout.list_item_search_auto_complete_sdk_ad)
    }

    /**
     * Runs on every bind, including recycled holders, so each branch sets every visibility, text
     * and listener it uses instead of relying on a previous state.
     */
    override fun convert(holder: BaseViewHolder, item: SuggestionItem) {
        val type = holder.itemViewType
        logger.info("convert type: $type, type: ${item.suggestionApp?.adSourceType}")
        val convertType = holder.itemViewType
        val context = holder.itemView.context
        // Reset on each bind so a recycled holder does not keep a non-zero elevation.
        holder.itemView.elevation = 0f

        when (convertType) {
            TYPE_APP -> {
                val appInfo = item.suggestionApp.appDetailInfo
                val contentView = holder.getView<ViewGroup>(R.id.content_view)
                val iconImageView = holder.getView<AppIconView>(R.id.icon_image_view)
                val labelTextView = holder.getView<TextView>(R.id.label_text_view)
                // Caps the title at half the screen width, e.g. 540 px on a 1080 px wide screen.
                labelTextView.maxWidth = ScreenUtils.getScreenWidth(context) / 2
                val installButton = holder.getView<CommunityDownloadButton>(R.id.install_button)
                val tagFlowLayoutLl = holder.getView<LinearLayout>(R.id.app_list_tag_ll)
                val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.app_list_tag)
                val installTotalTextView = holder.getView<TextView>(R.id.install_total)
                val appSizeTextView = holder.getView<TextView>(R.id.auto_commplete_app_size)
                DownloadButton.showInstallLabel(context, appInfo)
                installButton.bindDownloadTask(null, appInfo)
                // With no link the button is shown; with a link it becomes INVISIBLE, which hides
                // it but keeps its layout space.
                if (TextUtils.isEmpty(item.suggestionApp.url)) {
                    installButton.visibility = View.VISIBLE
                } else {
                    installButton.visibility = View.INVISIBLE
                }
                iconImageView.loadAppDetailIcon(appInfo, true)
                labelTextView.text = appInfo.title
                val installTotal = item.suggestionApp.installTotal
                // When both the install count and the asset size are zero, the size line is hidden
                // and the count line shows a fixed formatted count of 100000 instead of the real
                // one.
                if (installTotal == 0L && appInfo.asset.size == 0L) {
                    appSizeTextView.visibility = View.GONE
                    installTotalTextView.visibility = View.VISIBLE
                    installTotalTextView.text = String.format(
                        context.getString(R.string.xx_user_choice),
                        FormatUtils.formatCount("100000")
                    )
                } else {
                    // Otherwise count and size are handled independently: a zero count hides only
                    // the count line.
                    if (installTotal == 0L) {
                        installTotalTextView.visibility = View.GONE
                    } else {
                        installTotalTextView.visibility = View.VISIBLE
                        installTotalTextView.text = String.format(
                            context.getString(R.string.xx_user_choice),
                            FormatUtils.formatCount(item.suggestionApp.installTotal.toString())
                        )
                    }
                    // Patch info is requested only when the manager reports a valid update for
                    // this app; otherwise asset is null and the full package size is used.
                    val asset: UpdateResult? = PatchUpdateManager.getInstance()
                        .takeIf { it.isUpdateValid(appInfo) }
                        ?.getUpdateResult(appInfo)
                    // A patch size of 0 falls back to the full asset size, e.g. patchSize 0 with
                    // asset.size 52428800 shows the formatted full size, and a full size of 0
                    // hides the size line.
                    if (asset != null && asset.patchSize != 0L) {
                        appSizeTextView.visibility = View.VISIBLE
                        appSizeTextView.text = FormatUtils.formatFileSize(asset.patchSize)
                    } else {
                        if (appInfo.asset.size == 0L) {
                            appSizeTextView.visibility = View.GONE
                        } else {
                            appSizeTextView.visibility = View.VISIBLE
                            appSizeTextView.text = FormatUtils.formatFileSize(appInfo.asset.size)
                        }
                    }
                }
                // Chips are built from at most the first two corner tags followed by all of
                // appInfo.tags; e.g. corner tags [A, B, C] plus one app tag give three chips: A, B
                // and the app tag.
                val tagDetailInfos = ArrayList<TagDetailInfoProtos.TagDetailInfo>()
                appInfo.cornerTag?.let { cornerTag ->
                    for ((position, tagName) in cornerTag.withIndex()) {
                        // Only positions 0 and 1 pass, so every corner tag from the third on is
                        // dropped.
                        if (position <= 1) {
                            tagDetailInfos.add(
                                TagDetailInfoProtos.TagDetailInfo().also {
                                    it.name = tagName
                                    it.isAppTag = false
                                    it.isUserUse = false
                                    it.type = "cornerTag"
                                }
                            )
                        }
                    }
                }
                appInfo.tags?.let {
                    tagDetailInfos.addAll(it)
                }
                // The whole tag row is hidden when no chips result, including when both cornerTag
                // and tags are null.
                if (tagDetailInfos.isEmpty()) {
                    tagFlowLayoutLl.visibility = View.GONE
                } else {
                    tagFlowLayoutLl.visibility = View.VISIBLE
                    // Margins are set on every bind because the same holder can be reused for a
                    // different item.
                    tagFlowLayout.setMaxSelectCount(0)
                    tagFlowLayout.customTagMargin = true
                    tagFlowLayout.tagMarginLeft = 0
                    tagFlowLayout.tagMarginTop = 0
                    tagFlowLayout.tagMarginRight = 4
                    tagFlowLayout.tagMarginBottom = 0
                    // A new tag adapter and tag click listener are created per bind so they hold
                    // this item and holder, not those of an earlier bind.
                    val adapter = TagViewCreator(tagDetailInfos, item, context)
                    tagFlowLayout.setAdapter(adapter)
                    tagFlowLayout.setOnTagClickListener(
                        SearchTagClickListener(
                            this,
                            holder,
                            item,
                            contentView
                        )
                    )
                }
                // The listener is replaced on each bind so a click refers to the item currently
                // shown in this holder.
                contentView.setOnClickListener(
                    SearchAutoCompleteClickListener(
                        this,
                        holder,
                        item,
                        contentView
                    )
                )

                o_2.m(holder.itemView, "itemView" + item.description)
                o_2.j(holder.itemView, ReportPolicy.REPORT_NONE)
                // Intervened suggestions report their own key as the request keyword; others
                // report the typed text, making input and request keywords equal.
                val searchRequestWord = if (item.suggestionApp.isIntervene) {
                    item.suggestionApp.key
                } else {
                    getSearchKeyword(context)
                }
                // Card-level parameters for the whole row; position is 1-based, so the first row
                // reports "1". The same model type, module name and search type are passed to the
                // activity again in handleAppClick.
                val list = HashMap<String, Any?>()
                list["model_type"] = 1053
                list["module_name"] = ModuleName.searchTipsAppCard.value
                list["position"] = (holder.adapterPosition + 1).toString()
                list["search_id"] = item.subtitle
                list["search_input_keyword"] = PopContentFormatter.format(getSearchKeyword(context))
                list["search_request_keyword"] = PopContentFormatter.format(searchRequestWord)
                list["search_type"] = SearchType.TIPS_APP_SEARCH.getValue()
                DatongTracker.setElementParams(holder.itemView, "card", list, false)

                o_2.m(contentView, "contentView" + item.description)
                o_2.j(contentView, ReportPolicy.REPORT_NONE)

                // adType and recommendId are computed once here and shared by the app element
                // parameters and by the DTStatInfo attached to the install button, so both report
                // the same values.
                DTReportUtils.convertModelType(item.suggestionApp.adSourceType).let { adType ->
                    val recommendId = item.suggestionApp.recommendId

                    val appParams = hashMapOf<String, Any?>(
                        "package_name" to appInfo.packageName,
                        "small_position" to "1"
                    )
                    // Adds the ad type and recommend id to the element params
                    ReportParamPairs.b(adType, "recommend_id", recommendId, "is_ad", appParams)
                    DatongTracker.setElementParams(contentView, "app", appParams, false)
                    // pageInfo is null when the context is not a PageStatsSource, and is then
                    // passed to DTStatInfo as null.
                    val pageInfo = ((context as? PageStatsSource)?.getPageInfo())
                    val dtStatInfo = DTStatInfo(pageInfo).apply {
                        this.position = (holder.adapterPosition + 1).toString()
                        this.smallPosition = "1"
                        this.moduleName = ModuleName.searchTipsAppCard.value
                        this.modelType = 1053
                        this.scene = 6077L
                        this.searchId = item.subtitle
                        this.searchSortType = SortOption.NONE.value
                        this.searchInputKeyword = PopContentFormatter.format(getSearchKeyword(context))
                        this.searchRequestKeyword = PopContentFormatter.format(searchRequestWord)
                        this.searchType = SearchType.TIPS_APP_SEARCH.getValue()
                        this.adType = adType
                        this.recommendId = recommendId
                    }
                    installButton.setDtStatInfo(dtStatInfo)
                }
                // The identifier includes the item's description so buttons bound to different
                // items get different identifiers.
                installButton.setElementReuseIdentifier("installBtn" + item.description)
            }

            TYPE_WORD -> {
                val contentView = holder.getView<ViewGroup>(R.id.content_view)
                val textView = holder.getView<TextView>(R.id.text_view)
                val word = item.title
                // The typed text is quoted, so characters such as '.' or '+' match literally, and
                // "(?i)" makes the match case-insensitive.
                val inputText = getSearchKeyword(context)
                val pattern =
                    Pattern.compile("(?i)" + Pattern.quote(inputText))
                val matcher = pattern.matcher(word)
                // Only the first match is colored; e.g. input "ma" in "Photo Manager" gives start
                // 6 and end 8, coloring "Ma".
                if (matcher.find()) {
                    val span = SpannableString(word)
                    span.setSpan(
                        ForegroundColorSpan(
                            AttrUtils.getThemeColor(com.yalantis.ucrop.R.attr.colorAccent, context)
                        ),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    textView.text = span
                } else {
                    textView.text = word
                }
                // Keyword rows use a different click listener class from app rows.
                contentView.setOnClickListener(
                    SearchAutoCompleteClickListener2(
                        this,
                        holder,
                        item,
                        contentView
                    )
                )

                o_2.m(holder.itemView, "itemView" + item.description)
                o_2.j(holder.itemView, ReportPolicy.REPORT_NONE)
                // Input and request keyword are both the typed text here, unlike app rows where
                // intervened items report their own key.
                val list = HashMap<String, Any?>()
                list["model_type"] = 1054
                list["module_name"] = ModuleName.searchTipsKeywordCard.value
                list["position"] = (holder.adapterPosition + 1).toString()
                list["search_id"] = item.subtitle
                list["search_input_keyword"] = PopContentFormatter.format(getSearchKeyword(context))
                list["search_request_keyword"] = PopContentFormatter.format(getSearchKeyword(context))
                list["search_type"] = SearchType.TIPS_KEYWORD_SEARCH.getValue()
                DatongTracker.setElementParams(holder.itemView, "card", list, false)

                o_2.m(contentView, "contentView" + item.description)
                o_2.j(contentView, ReportPolicy.REPORT_NONE)
                // The inner element reports the suggested word itself, with small_position fixed
                // at "1" since each keyword row has a single element.
                DatongTracker.setElementParams(contentView,
                    "search_result_list_keyword",
                    hashMapOf<String, Any?>(
                        "small_position" to "1",
                        "tips_search_keyword" to PopContentFormatter.format(word)),
                    false)

            }

            TYPE_SDK_AD -> {
                val contentView = holder.getView<FrameLayout>(R.id.topon_app_bar)
                // The ad card view is created once per holder container and added as its first
                // child; later binds of the recycled holder rebind that child with the new card
                // data instead of creating another. If the first child is not a BaseAppCard,
                // nothing is rebound.
                if (contentView.childCount == 0) {
                    val cardContentView = BaseAppCard.CardFactory.create(context, item.cardData)
                    contentView.addView(
                        cardContentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                } else {
                    (contentView.getChildAt(0) as? BaseAppCard)?.bindData(item.cardData)
                }
                // Only view-level search parameters are set here, using the keyword search type
                // rather than the app one.
                DatongTracker.setViewParams(
                    contentView,
                    mapOf(
                        "search_id" to item.subtitle,
                        "search_input_keyword" to PopContentFormatter.format(getSearchKeyword(context)),
                        "search_request_keyword" to PopContentFormatter.format(getSearchKeyword(context)),
                        "search_type" to SearchType.TIPS_KEYWORD_SEARCH.getValue())
                )
            }
        }
    }

    /**
     * Report info is stored on the activity and the view is tracked before any navigation call, so
     * these steps finish before the next page is started. Rows with an empty url open the app
     * detail page; others go through the deep-link handler with the search stats attached.
     */
    fun handleAppClick(holder: BaseViewHolder, item: SuggestionItem, view: ViewGroup) {
        val context = holder.itemView.context
        val position = (holder.adapterPosition + 1).toString()
        val searchType = SearchType.TIPS_APP_SEARCH.getValue()
        var isJumpApp = false
        val searchRequestWord = if (item.suggestionApp.isIntervene) {
            item.suggestionApp.key
        } else {
            getSearchKeyword(context)
        }
        // A missing ad source type is treated as 0 before conversion, and a missing recommend id
        // as an empty string.
        val adType = DTReportUtils.convertModelType(item.suggestionApp?.adSourceType ?: 0)
        val interId = item.suggestionApp?.recommendId ?: ""
        activity.setSearchReportInfo(
            item.subtitle,
            SortOption.NONE.value,
            searchType,
            PopContentFormatter.format(searchRequestWord),
            PopContentFormatter.format(getSearchKeyword(context)),
            "",
            "",
            ""
        )
        activity.setModuleReportInfo(
            1053,
            position,
            "1",
            adType,
            ModuleName.searchTipsAppCard.value,
            interId,
            6077L,
            ""
        )
        // The view's report policy changes here from the REPORT_NONE set in convert to REPORT_ALL
        // just before it is tracked.
        o_2.j(view, ReportPolicy.REPORT_ALL)
        ExposureTracker.Holder.INSTANCE.track(view, TrackEvent.METHOND_AFTER)
        item.suggestionApp.url.let { url ->
            if (TextUtils.isEmpty(url)) {
                val adSourceType = item.suggestionApp?.adSourceType ?: 0
                isJumpApp = adSourceType == 0 || adSourceType == 2
                logger.info("isJumpApp: $isJumpApp")

                if (isJumpApp) {
                    logger.info("isInExperiment: false")
                }
                AppNavigator.openAppDetailFromInfo(activity, item.suggestionApp.appDetailInfo)
            } else {
                // The link branch carries the same search id, sort, type and keywords as the
                // reporting in convert, attached to the link request as its source stats.
                val sourceStats = SearchParams.create(false, view).also {
                    it.searchId = item.subtitle
                    it.searchSortType = SortOption.NONE.value
                    it.searchType = SearchType.TIPS_APP_SEARCH.getValue()
                    it.searchInputKeyword = PopContentFormatter.format(getSearchKeyword(context))
                    it.searchRequestKeyword = PopContentFormatter.format(searchRequestWord)
                }
                val linkRequest = DeepLinkHandler.LinkRequest(url).also { listener ->
                    listener.sourceStats = sourceStats
                }
                DeepLinkHandler.jumpToPage(context, linkRequest, false)
            }
            // For converted ad type 5 an extra "detailClick" event is reported after either
            // navigation branch.
            if (adType == 5) {
                val packageName = item.suggestionApp.packageName
                val recommendIdAdSource = item.suggestionApp.recommendId
                // A new map is built from the view's parameters, so adding package_name and
                // recommend_id does not change the map returned by getViewParams.
                val searchMap = HashMap<String, Any?>(DatongTracker.getViewParams(view))
                searchMap["package_name"] = packageName
                searchMap["recommend_id"] = recommendIdAdSource
                DownloadTracking.report("detailClick", searchMap)
            }
        }
    }

    companion object {

        /**
         * View type ids used in init and convert; they must stay distinct since each selects one
         * layout and one branch.
         */
        private const val TYPE_APP = 0
        private const val TYPE_WORD = 1
        private const val TYPE_SDK_AD = 2
        private val logger = Logger2("SearchAutoCompleteRecyclerAdapterLog")

        /**
         * Returns the search box text only when the context is a SearchActivity, and an empty
         * string for any other context; both binding and click handling depend on it.
         */
        @JvmStatic
        fun getSearchKeyword(context: Context): String {
            return if (context is SearchActivity) context.getInputText() else ""
        }
    }

}

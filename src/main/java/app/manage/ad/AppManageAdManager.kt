/*
 * Caches recommend cards fetched from the server and turns them into AppCard rows for
 * app-management lists. requestRecommend stores one response under both page ids 6078 and 6079, at
 * most once every 25 minutes unless buildAppCards has flagged a reload. A sequence number makes it
 * drop responses from superseded requests. appendAdsToFooter and filterAndAppendAds remove old
 * AppCard rows from the header and the footer, build fresh ones from the cache minus any excluded
 * packages, and add them to the footer while holding the adapter's lock. containsPackage lets the
 * package listener check whether a package event touches the cached cards.
 */
package app.manage.ad

import ads.TopOnActivityCallbacks
import app.ads2.NativeAdUtils
import app.ads2.PlacementConfig
import app.booster.task.InstalledAppManager
import app.config3.RainbowConfigManager
import app.globals.AppBootstrap
import app.log.LogUtils
import com.synetix.components.clientupdatev2.EventCardFactory
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.aegon.utils.ConditionEvaluator
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import logging.Logger2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 缓存 commonCard 数据，缓存命中 25 分钟内不重复请求。
 */
object AppManageAdManager {

    private val logger = Logger2("AppManageAdManager")

    // pageId -> List<CommonCardItem>
    private val recommendCache = HashMap<Long, ArrayList<CommonCardItem>>()
    private val placementLazy by lazy {
        emptyList<PlacementConfig>()
    }

    /**
     * Page maps are kept separately for the two page groups. buildAppCards fills them from
     * TopOnActivityCallbacks.getPageMap when they are empty, and otherwise reuses a copy.
     */
    private var updateMap: HashMap<String, NativeAdUtils> = LinkedHashMap()
    private var downloadMap: HashMap<String, NativeAdUtils> = LinkedHashMap()

    /**
     * refreshing keeps a second request from starting while one is running. needsReload lets the
     * next requestRecommend skip the 25-minute wait. requestSeq marks which request is the newest.
     */
    private var refreshing = false
    private var lastRefreshTime: Long = 0
    private var needsReload = false
    private var requestSeq = 0

    /**
     * An update page takes the first config and a download page takes the last one, so with [A, B]
     * update gets A and download gets B.
     */
    fun getPlacementConfig(isUpdate: Boolean): PlacementConfig? {
        val list = emptyList<PlacementConfig>()
        return if (isUpdate) list.firstOrNull() else list.lastOrNull()
    }

    /**
     * The header is cleared as well, so AppCard rows only ever sit in the footer. No packages are
     * excluded.
     */
    fun appendAdsToFooter(adapter: AppManageAdapter) {
        val headerItems = adapter.headerItems
        removeAdItems(headerItems)
        loadBannerConfig(adapter.pageId)
        val adItems = buildAppCards(emptyList(), adapter.pageId.toLong())
        val items = adapter.footerItems
        removeAdItems(items)
        if (adItems.isNotEmpty()) {
            // The footer is changed while holding the adapter's lock, so other code that locks the
            // same adapter sees either none or all of the new cards.
            synchronized(adapter) { adapter.footerItems.addAll(adItems) }
        }
    }

    fun filterAndAppendAds(
        adapter: AppManageAdapter,
        filterApps: List<AppManageItem?>,
    ) {
        val headerItems = adapter.headerItems
        removeAdItems(headerItems)
        loadBannerConfig(adapter.pageId)
        // Each row is mapped to its package name by row type. Null rows and other types give "",
        // which matches no package, and null names are dropped before building.
        val packageNames = filterApps.map { item ->
            when (item?.type) {
                AppManageItem.ItemType.Unknown -> TODO()
                AppManageItem.ItemType.Update -> item?.appDetail?.packageName
                AppManageItem.ItemType.Download -> item?.downloadTask?.getSimpleDisplayInfo()?.getPackageName()
                AppManageItem.ItemType.Installed -> item?.appInfo?.packageName
                AppManageItem.ItemType.Apk -> item?.assetInfo?.packageName
                else -> ""
            }
        }
        val adItems = buildAppCards(packageNames.filterNotNull(), adapter.pageId.toLong())
        val items = adapter.footerItems
        removeAdItems(items)
        if (adItems.isNotEmpty()) {
            synchronized(adapter) { adapter.footerItems.addAll(adItems) }
        }
    }

    /**
     * 构建广告卡片 AppManageItem 列表。
     * 数据由 requestRecommend 预取缓存，读取时过滤 excludePackageNames 中的包名。
     */
    fun buildAppCards(
        excludePackageNames: List<String>,
        pageId: Long,
    ): ArrayList<AppManageItem> {
        // 下次 requestRecommend 时重新请求
        needsReload = true
        // Pages 6078 and 6079 use the update page map, and every other page id uses the download
        // map.
        val datatong = pageId == 6078L || pageId == 6079L

        val pageCopyMap = if (datatong) {
            val cached = updateMap
            if (cached.isEmpty()) HashMap(TopOnActivityCallbacks.getPageMap(getPlacementConfig(true))) else HashMap(cached)
        } else {
            val cached = downloadMap
            if (cached.isEmpty()) HashMap(TopOnActivityCallbacks.getPageMap(getPlacementConfig(false))) else HashMap(cached)
        }.apply {
            if (datatong) {
                updateMap = this
            } else {
                downloadMap = this
            }
        }
        // This is a second copy, so fromNewCommonCardItem gets a map of its own rather than the
        // cached one.
        val items = HashMap(pageCopyMap)

        val appManagerCallback = AppBootstrap.initState
        val inJobConfig = InstalledAppManager.getInstance(CommunityApplicationLike.getApplication())

        // A page with no cached cards gets an empty list, so the callers add nothing to the
        // footer.
        val allItems = recommendCache[pageId.toLong()] ?: return arrayListOf()

        val result = ArrayList<AppManageItem>()
        for (item in allItems) {
            // The card is built as a fresh copy so that filtering its data leaves the cached item
            // unchanged. Fields that are not copied keep their defaults.
            val copy = CommonCardItem()
            copy.type = item.type
            copy.appCardConfig = item.appCardConfig
            copy.cmsStyle = item.cmsStyle
            copy.icon = item.icon
            copy.openConfig = item.openConfig
            copy.tag = item.tag
            copy.title = item.title
            copy.dataType = item.dataType

            // Telegram entry cards keep every entry. For other cards, entries whose package is
            // excluded are dropped: data [a, b, c] with exclusions [b] becomes [a, c]. Entries
            // without appInfo have a null package, which the exclusion list never holds, so they
            // stay.
            val filteredData = item.data.filter { data ->
                item.type == "telegram_enter_card" ||
                        data.appInfo?.packageName !in excludePackageNames
            }
            copy.data = filteredData.toTypedArray()

            // A card left with no data is skipped, so position counts only kept cards. If the
            // second of three cards is skipped, the third gets position 1.
            if (copy.data.isNotEmpty()) {
                val appCardData = AppCardData.fromNewCommonCardItem(copy, items)
                appCardData.position = result.size
                appCardData.reportScene = pageId
                result.add(
                    AppManageItem(
                        type = AppManageItem.ItemType.AppCard,
                        appCardData = appCardData
                    )
                )
            }
        }
        return result
    }

    /**
     * A missing config is evaluated as "". When the conditions hold, or the page id is neither
     * 6078 nor 6079, this returns at once.
     */
    private fun loadBannerConfig(pageId: Long) {
        val enableMap = RainbowConfigManager.getConfig("appManageBannerFloatCondition") ?: ""
        val enable = if (ConditionEvaluator.evaluateConditions(enableMap)) {
            return
        } else when (pageId) {
            6078L -> {
                "appManagementUpdatePlugin"
            }

            6079L -> {
                "appManagementDownloadPlugin"
            }

            else -> { return }
        }
    }

    /**
     * Scans every cached card's entries and returns true on the first package match. Items with a
     * null data array are skipped.
     */
    fun containsPackage(packageName: String): Boolean {
        val cacheList = recommendCache.values
        for (list in cacheList) {
            if (list.isEmpty()) continue
            for (commonCardItem in list) {
                val cardDataArray = commonCardItem.data ?: continue
                for (cardData in cardDataArray) {
                    val appPackageName = cardData?.appInfo?.packageName
                    if (appPackageName == packageName) return true
                }
            }
        }
        return false
    }

    /**
     * Only AppCard rows are removed, and other row types keep their place.
     */
    private fun removeAdItems(items: MutableList<AppManageItem>) {
        items.removeAll { it.type == AppManageItem.ItemType.AppCard }
    }

    /**
     * The request is skipped only when the cache has data, no reload is flagged and at most
     * 1,500,000 ms (25 × 60 × 1000) have passed since the last refresh.
     */
    fun requestRecommend() {
        // 25分钟内不重复请求
        if (
            recommendCache.isNotEmpty() &&
            !needsReload &&
            (System.currentTimeMillis() - lastRefreshTime) <= 25 * 60 * 1000
        ) {
            return
        }
        val currentSeq: Int
        // The check and the set happen under one lock, so only one request runs at a time, and the
        // callback gets this request's number.
        synchronized(this) {
            if (refreshing) {
                LogUtils.logDebug("AppManageAdManager", "is refreshing")
                return
            }
            refreshing = true
            requestSeq++
            currentSeq = requestSeq
        }
        val sdkAdInfo = TopOnActivityCallbacks.getModuleSdkAdInfo(getPlacementConfig(true))
        val pageSdkAdInfo = PageSdkAdInfo().also { it.moduleAds = arrayOf(sdkAdInfo) }
        val builder = EventCardFactory.createEventBuilder(
            "acommunity_app_manage_recommend",
            "command"
        )
        builder.tag = "acommunity_app_manage_recommend"
        builder.putParam(0, "page_no")
        builder.putParam("10", "page_size")
        builder.putParam(pageSdkAdInfo, "sdk_ads")
        builder.onResponse(CommonCardData::class.java) { rsp ->
            synchronized(AppManageAdManager) {
                // Only the newest request clears the flags and may write the cache. A response
                // from an older request returns without changing anything.
                if (currentSeq == requestSeq) {
                    needsReload = false
                    refreshing = false
                } else {
                    return@onResponse
                }
            }
            val data = (rsp.body as CommonCardData?)?.data
            // An empty body or an empty card list leaves both the cache and lastRefreshTime as
            // they were.
            if (rsp.body == null || data.isNullOrEmpty()) {
                LogUtils.logWarn(
                    "AppManageAdManager",
                    "getAppManageRecommend failed, data is null,code=${rsp.code}, msg=${rsp.message}"
                )
                return@onResponse
            }
            lastRefreshTime = System.currentTimeMillis()
            // The cache is written only when the first card has a data array.
            if (data.isNotEmpty() && data[0].data != null) {
                recommendCache[6078L] = ArrayList(data.toList())
                recommendCache[6079L] = ArrayList(data.toList())
            }
        }
        // Failure clears refreshing whatever the sequence number is, and it stamps the refresh
        // time. While the cache has data and no reload is flagged, the next request then waits out
        // the 25 minutes.
        builder.onFailure { code, message ->
            synchronized(AppManageAdManager) {
                refreshing = false
            }
            val pageMap = TopOnActivityCallbacks.getPageMap(getPlacementConfig(true))
            lastRefreshTime = System.currentTimeMillis()
            LogUtils.logWarn("AppManageAdManager", "getAppManageRecommend failed, code=$code, message=$message")
        }
        builder.execute()
    }

    /**
     * A function-reference wrapper whose invoke calls requestRecommend and swallows any Throwable
     * that call throws.
     */
    private class RefreshAction(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
        override fun invoke() {
            try {
                AppManageAdManager.requestRecommend()
            } catch (e: Throwable) {
                // 刷新失败时忽略
            }
        }
    }
}

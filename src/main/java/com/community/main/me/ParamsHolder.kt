/*
 * Keeps the state of the "me" page and fills it from network commands. fetchPageData loads every
 * card, and on the main thread splits them into pinned children, auto-hide children and titled
 * view-page tabs, then posts a page update task. Single tabs are refetched page by page through
 * suspendFetchExactCardPage. A coupon reminder, looked up by slug, becomes countdown and discount
 * strings that are written into extraParams and into the points card's extras;
 * injectExtrasIntoCard later merges them into built card data. Network work runs on the IO
 * dispatcher, and card lists are replaced on the main thread.
 */
package com.community.main.me

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.coupon.api.CouponApiImpl
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.google.android.gms.measurement.internal.z0_2
import com.google.gson.Gson
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.BubbleConfig
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.DetailPageReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.MeRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponExpirationReminderReq
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponExpirationReminderRsp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.handler.MainHandler
import org.json.JSONObject
import protojson.NanoJsonUtils
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class ParamsHolder(application: Application) : AndroidViewModel(application) {

    // 页面气泡配置
    var bubbleConfig: BubbleConfig? = null

    /**
     * Must be assigned before fetchPageData or a point-balance tab fetch runs, because both call
     * it and reading an unassigned lateinit property throws.
     */
    lateinit var pageDataChangeListener: PageEventListener

    /**
     * Top-level cards from the last successful fetchPageData, replaced as a whole on the main
     * thread; the header refresh falls back to it when pinCards is empty.
     */
    val allCards = arrayListOf<CommonCardItem>()
    val pinCards = arrayListOf<CommonCardItem>()  // 头部 Pin 卡片（上滑不隐藏）
    /**
     * Children of the first "me_auto_hide_part" card, rebuilt on each successful fetchPageData.
     */
    val autoHideCards = arrayListOf<CommonCardItem>()
    /**
     * Keyed by tab title in server order; tabs with no title or no items are left out, and a
     * repeated title keeps its first position but holds the later card.
     */
    val viewPageTabs = linkedMapOf<String, CommonCardItem>()

    // 优惠券气泡参数，会注入到积分卡片中
    private val extraParams = ConcurrentHashMap<String, String>()
    /**
     * Last non-blank slug sent for the coupon reminder, used when the points card carries none; it
     * stays empty until a slug is first found.
     */
    private var lastSlug: String = ""

    val repository = MeDetailRepository()
    private val couponApi = CouponApiImpl()
    /**
     * Guards refreshCouponExpirationReminderForHeader so that only one run is active at a time.
     */
    private var refreshJob: Job? = null

    var fetchJob: Job? = null

    /**
     * 拉取某一张卡片的更多数据
     */
    fun fetchExactCardMore(
        cardType: String,
        pageNum: Int,
        callBack: (cards: List<CommonCardItem>) -> Unit,
    ) {
        z0_2.b(Tag, "fetchExactCardPage, $cardType, $pageNum")
        // Runs on IO and hands the list back on the main thread; a failed or empty fetch still
        // calls back, with an empty list, and a cleared ViewModel cancels the job so callBack
        // never runs.
        viewModelScope.launch(Dispatchers.IO) {
            val cards = suspendFetchExactCardPage(cardType, pageNum)
            withContext(Dispatchers.Main) {
                // 主线程回调结果
                callBack(cards)
            }
        }
    }

    /**
     * Hands the view-page tabs to the page (ViewPageDataUpdater fills the tab bar and the pages).
     */
    fun refreshPage(onTabs: (Map<String, CommonCardItem>) -> Unit) {
        // The callback gets the live map, not a snapshot, so a later fetchPageData that clears and
        // refills it changes what the holder of that reference sees.
        onTabs(viewPageTabs)
    }

    /**
     * Fetches the first page of every view-page tab again. A tab that gets cards takes them
     * (SUCCESS), one that gets none keeps its own (EMPTY). Back on the main thread the page is
     * reset when any tab changed, and then done gets the result of each tab in tab order.
     */
    fun refreshViewPageDataThen(done: (List<FetchResult>) -> Unit) {
        // The tabs are copied before launching, so the set fetched stays fixed even if
        // fetchPageData rebuilds viewPageTabs meanwhile.
        val tabs = viewPageTabs.values.toList()
        viewModelScope.launch(Dispatchers.IO) {
            // Tabs are fetched one after another, each for page 0, so results line up with the tab
            // order of the snapshot.
            val results = tabs.map { tab ->
                val cards = suspendFetchExactCardPage(tab.type, 0)
                if (cards.isEmpty()) {
                    FetchResult.EMPTY
                } else {
                    // The tab card is changed in place from the IO thread, so the view-page tab
                    // keeps the new items without rebuilding viewPageTabs.
                    tab.item = cards.toTypedArray()
                    FetchResult.SUCCESS
                }
            }
            withContext(Dispatchers.Main) {
                // For results [EMPTY, SUCCESS] the page is reset once and done then gets both; for
                // all EMPTY no reset runs, but done is still called.
                if (results.contains(FetchResult.SUCCESS)) {
                    RefreshPageDataCoroutine(this@ParamsHolder)()
                }
                done(results)
            }
        }
    }

    /**
     * 刷新 CouponExpiration 参数，用于更新 头部 卡片
     */
    fun refreshCouponExpirationReminderForHeader(onRefreshed: () -> Unit) {
        // A call made while an earlier run is active is dropped, and its onRefreshed is never
        // called.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            var cardUpdated = false
            // A copy of extraParams taken before the bubble update, so the comparison at the end
            // can tell whether fillExtras or clearCouponBubble changed anything.
            val oldExtraParams = LinkedHashMap(extraParams)

            // Any exception while fetching the pin part is swallowed, and the run goes on with the
            // cards already held.
            runCatching {
                val responseResult = repository.getDetailPage("me_pin_part")

                // Only the children of the first card in the response are taken as the new pinned
                // cards.
                if (responseResult.isInstanceOf(CommonCardData::class.java) && !responseResult.data?.data.isNullOrEmpty()) {
                    val card = responseResult.data!!.data.firstOrNull()

                    val newPinCards = card?.item?.toList() ?: listOf()
                    if (newPinCards.isNotEmpty()) {
                        // Pinned cards are replaced only when their "coupon_count" differs or none
                        // are held; for example old "2" and new "2" keeps the old list, even if
                        // other parts of the pin part changed.
                        val newCouponCount = getCouponCount(newPinCards)
                        withContext(Dispatchers.Main) {
                            // pinCards is read and written on the main thread, like the other card
                            // lists.
                            val oldCouponCount = getCouponCount(pinCards)
                            if (newCouponCount != oldCouponCount || pinCards.isEmpty()) {
                                cardUpdated = true
                                pinCards.clear()
                                pinCards.addAll(newPinCards)
                            }
                        }
                    }
                }
            }

            // findPointsInfoCard looks inside a "me_pin_part" card first, so with allCards it
            // reaches the points card through the pin part, and with pinCards, which already hold
            // the children, it finds it at top level.
            val targetCards = withContext(Dispatchers.Main) {
                when {
                    pinCards.isNotEmpty() -> pinCards.toTypedArray()
                    allCards.isNotEmpty() -> allCards.toTypedArray()
                    else -> arrayOf<CommonCardItem>()
                }
            }

            if (targetCards.isNotEmpty()) {
                runCatching {
                    // A failing coupon request or parse is swallowed here, so onRefreshed may
                    // still follow when the pin cards changed.
                    updateCouponBubble(targetCards)
                }
            }

            // The maps are compared entry by entry; a countdown that moved by one second is enough
            // to count as an update.
            if (oldExtraParams != extraParams) {
                cardUpdated = true
            }

            withContext(Dispatchers.Main) {
                // onRefreshed runs on the main thread and only when the pin cards or coupon
                // parameters changed.
                if (cardUpdated) {
                    onRefreshed()
                }
            }
        }
    }

    /**
     * 精准拉取某一个卡片下的分页数据
     */
    private suspend fun suspendFetchExactCardPage(cardType: String, currentPage: Int): List<CommonCardItem> {
        // For the point-balance tab the pin part is refreshed first; the general tab request below
        // still runs afterwards for the same tab.
        if (cardType == "me_view_page_part_point_balance") {
            // 积分余额卡片：先刷新 me_pin_part 卡片
            MyScore.fetchNewScore()

            // Unlike the general request below, this result is not checked for its type; only
            // non-null, non-empty data is acted on.
            val responseResult = repository.getDetailPage("me_pin_part")
            val cardData = responseResult.data?.data
            if (cardData != null && cardData.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    val detail = cardData.map { it.type }
                    AppLogger.d(Tag, "获取 me_pin_part 数据 success. 拉到的数量: ${cardData.size}, detail: $detail")

                    // Only the string "false" under "is_login" logs the user out; a missing key
                    // leaves the session alone.
                    if (responseResult.data?.config?.get("is_login") == "false") {
                        LoginManager.logout(CommunityApplicationLike.getContext())
                    }

                    // The pinned cards are the fetched part's, which the page update below shows.
                    FetchExactCardMoreCoroutine(this@ParamsHolder, responseResult)()
                    // 更新 fragment 布局
                    MainHandler.getHandler().post(MeFragmentPageUpdateTask(this@ParamsHolder, FetchType.REFRESH_ME_PAGE_PART_MORE, null))
                }
                // The listener hears REFRESH_ME_PAGE_PART only when the pin part returned cards.
                withContext(Dispatchers.Main) {
                    pageDataChangeListener.onItemSelected(FetchType.REFRESH_ME_PAGE_PART)
                }
            }
        }

        // currentPage is passed through unchanged; refreshViewPageDataThen always asks for page 0.
        val request = DetailPageReq().apply {
            page = currentPage
            this.cardType = cardType
        }

        val responseResult = SuspendRequestUtils.requestCommand("acommunity_detail_page", CommonCardData::class.java, request)
        // A wrong response type and empty data both fall through to the failure log and an empty
        // list, which callers read as no data.
        if (responseResult.isInstanceOf(CommonCardData::class.java)) {
            val data = responseResult.data!!
            if (!data.data.isNullOrEmpty()) {
                val size = data.data.size
                val detail = data.data.map { it.type }
                AppLogger.d(Tag, "suspendFetchExactCardPage success. 拉到的数量: $size, detail: $detail")

                if (data.config?.get("is_login") == "false") {
                    LoginManager.logout(CommunityApplicationLike.getContext())
                }

                // A copy of the response cards, so the caller gets a List rather than the
                // response's own array.
                return data.data.toList()
            }
        }

        AppLogger.d(Tag, "suspendFetchExactCardPage fail. code: ${responseResult.code}")
        // A new empty list on every failure, so callers may change it freely.
        return arrayListOf()
    }

    /**
     * 拉取 me 页面全量卡片
     */
    fun fetchPageData(source: FetchType) {
        AppLogger.d(Tag, "fetchPageData, start fetchPageData, source: $source")

        // The listener is told the source synchronously on the calling thread, before the request
        // starts.
        pageDataChangeListener.onItemSelected(source)

        viewModelScope.launch(Dispatchers.IO) {
            val responseResult = SuspendRequestUtils.requestCommand("acommunity_me", MeRsp::class.java, MeReq())
            if (responseResult.isInstanceOf(MeRsp::class.java)) {
                val rsp = responseResult.data!!
                // A non-zero retcode takes the failure path below, the same as a response of the
                // wrong type.
                if (rsp.retcode == 0) {
                    var cardTypes = rsp.card.data.map { it.type }
                    AppLogger.d(Tag, "拉取页面 success. 拉到的数量: ${rsp.card.data.size} detail: $cardTypes")

                    if (!rsp.isLogin) {
                        LoginManager.logout(CommunityApplicationLike.getContext())
                    }

                    // The coupon bubble is computed on IO before the cards are published, so the
                    // points card's extras already hold coupon values when the page update task
                    // reads them.
                    updateCouponBubble(rsp.card.data)

                    withContext(Dispatchers.Main) {
                        val bubble = rsp.bubble
                        val cards = rsp.card.data
                        // All card lists are rebuilt together on the main thread, so readers there
                        // never see a half-updated set.
                        allCards.clear()
                        allCards.addAll(cards)
                        z0_2.b(Tag, "更新页面数据, ${allCards.size}. 数据源: ${allCards.map { it.type }}")

                        bubbleConfig = bubble
                        pinCards.clear()
                        // Pinned cards come from the children of the first "me_pin_part" card;
                        // when it is missing or empty, pinCards stays empty.
                        val pinCard = allCards.firstOrNull { it.type == "me_pin_part" }
                        if (pinCard?.item?.isNotEmpty() == true) {
                            pinCards.addAll(pinCard.item.toList())
                            z0_2.b(Tag, "头部-上滑不隐藏卡片, ${pinCards.map { it.type }}")
                        } else {
                            z0_2.b(Tag, "头部-上滑不隐藏卡片, 数据为空. ${pinCard == null}")
                        }
                        autoHideCards.clear()
                        val autoPinCard = allCards.firstOrNull { it.type == "me_auto_hide_part" }
                        if (autoPinCard?.item?.isNotEmpty() == true) {
                            autoHideCards.addAll(autoPinCard.item.toList())
                            z0_2.b(Tag, "头部-自动隐藏卡片, ${autoHideCards.map { it.type }}")
                        } else {
                            z0_2.b(Tag, "头部-自动隐藏卡片, 数据为空. ${autoPinCard == null}")
                        }

                        //  更新 ViewPage 数据
                        viewPageTabs.clear()
                        // Without a "me_view_page_part" card holding items, viewPageTabs stays
                        // empty after the clear above.
                        val viewPageCardItem = allCards.firstOrNull { it.type == "me_view_page_part" }
                        if (viewPageCardItem == null || viewPageCardItem.item.isNullOrEmpty()) {
                            z0_2.b(Tag, "updateFilterPageBodyData, find error. ${viewPageCardItem == null}")
                        } else {
                            z0_2.b(Tag, "ViewPage 数量, ${viewPageCardItem.item.size}, detail: ${viewPageCardItem.item.map { it.type }}")

                            // A tab needs both a title, which is its map key, and at least one
                            // item to be kept.
                            for (tabCardItem in viewPageCardItem.item) {
                                if (tabCardItem.title.isNullOrEmpty() == false
                                    && tabCardItem.item.isNullOrEmpty() == false
                                ) {
                                    viewPageTabs[tabCardItem.title] = tabCardItem
                                }
                            }

                            // The index only numbers the tabs in the log lines.
                            var index = 0
                            for ((title, card) in viewPageTabs) {
                                val itemTypes = card.item.map { it.type }
                                z0_2.b(Tag, "ViewPage, Tab index: $index, title: $title, cards: $itemTypes")
                                index ++
                            }
                        }

                        // 更新 fragment 布局
                        MainHandler.getHandler().post(MeFragmentPageUpdateTask(this@ParamsHolder, source, null))
                    }
                    // Returning here skips the failure path, so the page update task is posted
                    // once, with a null result on success.
                    return@launch
                }
            }

            // Reached for a wrong response type or a non-zero retcode; the task then gets
            // responseResult so the page can show the failure.
            AppLogger.d(Tag, "拉取页面 fail. code: ${responseResult.code}")

            // 更新 fragment 布局
            MainHandler.getHandler().post(MeFragmentPageUpdateTask(this@ParamsHolder, source, responseResult))
        }
    }

    /**
     * 解析出来 slug，拉取数据
     */
    private suspend fun updateCouponBubble(cards: Array<CommonCardItem>) {
        // The points card's extras are made writable below, so that values written into map also
        // reach the card itself.
        val item: CommonCardItem? = findPointsInfoCard(cards)

        // 取积分卡片的 extras，保证是可写的 map
        val openConfig = item?.openConfig
        // No extras gets a new empty map attached; a mutable map is used as is; any other map is
        // copied, with keys turned into strings and null values into "", and the copy is attached.
        val map: MutableMap<String, String>? = if (openConfig != null) {
            val extras = openConfig.extras
            if (extras == null) {
                LinkedHashMap<String, String>().also { openConfig.extras = it }
            } else if (extras is MutableMap<*, *>) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    extras as MutableMap<String, String>
                } catch (e: ClassCastException) {
                    LinkedHashMap<String, String>().also { copy ->
                        for ((key, value) in openConfig.extras) {
                            if (key != null) copy[key] = value ?: ""
                        }
                        openConfig.extras = copy
                    }
                }
            } else {
                LinkedHashMap<String, String>().also { copy ->
                    for ((key, value) in openConfig.extras) {
                        copy[key.toString()] = value ?: ""
                    }
                    openConfig.extras = copy
                }
            }
        } else {
            // Without a points card there is no card map, and only extraParams is updated.
            null
        }

        // 1) step1: 尝试从卡片参数获取 slug
        var slug = map?.get("slug") ?: ""

        // 2) step2: 如果拿不到，就使用上一次成功的 slug
        if (slug.isBlank()) slug = lastSlug
        // For example, a first call with slug "abc" saves it, and a later card with no slug reuses
        // "abc"; when both are blank, a blank slug is sent.
        if (!slug.isBlank()) lastSlug = slug

        // 3) step3: 根据 slug 获取数据
        val request = GetCouponExpirationReminderReq().apply {
            this.slug = slug
        }
        val result = SuspendRequestUtils.requestCommand(
            "get_coupon_expiration_reminder",
            GetCouponExpirationReminderRsp::class.java,
            request
        )
        // A wrong type or null data drops to the clearing at the end of the method.
        if (result.isInstanceOf(GetCouponExpirationReminderRsp::class.java) && result.data != null) {
            val rsp = result.data!!
            // A non-zero retcode or a missing coupon clears the bubble, which also empties
            // extraParams.
            if (rsp.retcode != 0) {
                clearCouponBubble(map)
                return
            }

            val coupon = rsp.coupon
            if (coupon == null) {
                clearCouponBubble(map)
                return
            }

            val nowSec = System.currentTimeMillis() / 1000L
            var expireSec = coupon.expireTimestamp
            // A positive expireTimestamp is used directly; otherwise the fallbacks try the nano
            // JSON form, then the Gson form, then reflection, each inside runCatching, so a
            // failure leaves the value unchanged.
            if (expireSec > 0L) {
                expireSec = normalizeTimestampSeconds(expireSec)
            } else {
                //  兜底
                runCatching {
                    val fieldJson = NanoJsonUtils.toJsonObject(coupon)
                    expireSec = parseExpireTimestamp(fieldJson!!)
                }
                if (expireSec > 0L) {
                    expireSec = normalizeTimestampSeconds(expireSec)
                } else {
                    // 兜底2
                    runCatching {
                        val json = JSONObject(Gson().toJson(rsp))
                        val couponJson = json.optJSONObject("coupon")
                        if (couponJson != null) {
                            expireSec = parseExpireTimestamp(couponJson)
                        }
                    }
                    // Reflection runs only when the value is still exactly 0.
                    if (expireSec == 0L) {
                        // 兜底3：反射查找名字含 expire 的字段
                        runCatching {
                            // Walks Coupon and its superclasses; the first field whose name
                            // contains "expire", in any case, and that holds a positive Long or
                            // Int wins; other types count as 0.
                            var cls: Class<*>? = Coupon::class.java
                            while (cls != null && expireSec == 0L) {
                                for (f in cls.declaredFields) {
                                    if (!f.name.contains("expire", true)) continue
                                    f.isAccessible = true
                                    val v = try {
                                        f.get(coupon)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    val value = when (v) {
                                        is Long -> v
                                        is Int -> v.toLong()
                                        else -> 0L
                                    }
                                    if (value > 0L) {
                                        expireSec = value
                                        break
                                    }
                                }
                                cls = cls.superclass
                            }
                        }
                    }
                    // The value is normalized whatever fallback produced it; 0 or a negative value
                    // passes through unchanged.
                    expireSec = normalizeTimestampSeconds(expireSec)
                }
            }

            // Remaining time is clamped at 0, so an expired coupon gives 0 days and "00" parts;
            // for example 90061 s gives 1 day, and the 3661 s left give "01", "01", "01".
            val remain = (expireSec - nowSec).coerceAtLeast(0L)
            val totalSec: Long = remain.coerceAtLeast(0L)
            val dayPart = (totalSec / 86400L).toInt().coerceAtLeast(0)
            val left = totalSec % 86400L
            val hPart = left / 3600L
            val mPart = (left % 3600L) / 60L
            val sPart = left % 60L

            val hStr = hPart.toString().padStart(2, '0')
            val mStr = mPart.toString().padStart(2, '0')
            val sStr = sPart.toString().padStart(2, '0')

            // discount_text：根据 discountType 格式化
            val rawDiscount = coupon.discountValue ?: ""
            // Type 1 is read as a percentage: text containing "OFF" in any case is kept; "80" or
            // "80%" gives 100 - 80, so "20%OFF"; "85.5" gives 14.5, truncated to "14%OFF"; a
            // number over 100 is clamped to "0%OFF"; other text gets "OFF" or "%OFF" appended.
            // Blank text gives "60%OFF" for every type.
            val discountText = when (coupon.discountType) {
                1 -> {
                    if (rawDiscount.isBlank()) {
                        "60%OFF"
                    } else {
                        val upper = rawDiscount.uppercase(Locale.ROOT)
                        if (upper.contains("OFF")) {
                            rawDiscount
                        } else {
                            val numPart: Double? = rawDiscount
                                .replace("%", "")
                                .trim()
                                .toDoubleOrNull()
                            if (numPart != null) {
                                val off = (100 - numPart).toInt()
                                "${off.coerceAtLeast(0)}%OFF"
                            } else {
                                if (rawDiscount.contains("%")) "${rawDiscount}OFF" else "${rawDiscount}%OFF"
                            }
                        }
                    }
                }
                else -> {
                    if (rawDiscount.isBlank()) "60%OFF" else rawDiscount
                }
            }

            // At least one full day must remain; 86399 s left gives flag "0".
            val showBubble = totalSec >= 86400L

            val dStr = dayPart.toString()
            val dayOnlyFlag = if (showBubble) "1" else "0"

            // show is always true here, so bubble show and count are "1"; the whole-day test
            // travels only in dayOnlyFlag.
            fillExtras(true, dStr, hStr, mStr, sStr, discountText, dayOnlyFlag, map)
            return
        }

        // fail：清空 extras + bubble，从而 count=0
        clearCouponBubble(map)
    }

    /**
     * 清除优惠券气泡参数
     */
    private fun clearCouponBubble(map: MutableMap<String, String>?) {
        // extraParams is always cleared; the card map, when present, gets show and count "0" and
        // loses every other key that fillExtras writes, so no stale countdown stays on the card.
        extraParams.clear()
        if (map == null) return
        map["coupon_bubble_show"] = "0"
        map["coupon_bubble_count"] = "0"
        map.remove("coupon_discount_text")
        map.remove("coupon_countdown_d")
        map.remove("coupon_countdown_h")
        map.remove("coupon_countdown_m")
        map.remove("coupon_countdown_s")
        map.remove("coupon_discount_text_0")
        map.remove("coupon_countdown_d_0")
        map.remove("coupon_countdown_h_0")
        map.remove("coupon_countdown_m_0")
        map.remove("coupon_countdown_s_0")

        map.remove("coupon_day_digit_only")
        map.remove("coupon_day_digit_only_0")
    }

    /**
     * 把优惠券气泡所需要的参数写入 extraParams 和卡片的 extras 中
     */
    private fun fillExtras(
        show: Boolean,
        countD: String,
        countH: String,
        countM: String,
        countS: String,
        discountText: String,
        dayOnlyFlag: String,
        cardExtras: MutableMap<String, String>?,
    ) {
        // Cleared first so no key from an earlier run lingers; each value is stored under its
        // plain key and again under the "_0" key.
        extraParams.clear()
        extraParams["coupon_bubble_show"] = if (show) "1" else "0"
        extraParams["coupon_bubble_count"] = if (show) "1" else "0"
        extraParams["coupon_discount_text"] = discountText
        extraParams["coupon_countdown_d"] = countD
        extraParams["coupon_countdown_h"] = countH
        extraParams["coupon_countdown_m"] = countM
        extraParams["coupon_countdown_s"] = countS

        extraParams["coupon_day_digit_only"] = dayOnlyFlag

        extraParams["coupon_discount_text_0"] = discountText
        extraParams["coupon_countdown_d_0"] = countD
        extraParams["coupon_countdown_h_0"] = countH
        extraParams["coupon_countdown_m_0"] = countM
        extraParams["coupon_countdown_s_0"] = countS
        extraParams["coupon_day_digit_only_0"] = dayOnlyFlag

        // 同时写入卡片级参数
        if (cardExtras != null) {
            // The card's own extras get the same keys and values as extraParams.
            cardExtras["coupon_bubble_show"] = if (show) "1" else "0"
            cardExtras["coupon_bubble_count"] = if (show) "1" else "0"
            cardExtras["coupon_discount_text"] = discountText
            cardExtras["coupon_countdown_d"] = countD
            cardExtras["coupon_countdown_h"] = countH
            cardExtras["coupon_countdown_m"] = countM
            cardExtras["coupon_countdown_s"] = countS
            cardExtras["coupon_day_digit_only"] = dayOnlyFlag
            cardExtras["coupon_discount_text_0"] = discountText
            cardExtras["coupon_countdown_d_0"] = countD
            cardExtras["coupon_countdown_h_0"] = countH
            cardExtras["coupon_countdown_m_0"] = countM
            cardExtras["coupon_countdown_s_0"] = countS
            cardExtras["coupon_day_digit_only_0"] = dayOnlyFlag
        }
    }

    /**
     * 全量卡片更新中，获取卡片的时候注入参数
     */
    fun injectExtrasIntoCard(appCardData: AppCardData, item: CommonCardItem) {
        // Only the points info card is changed, and nothing is merged while extraParams is empty,
        // for example after a clear.
        if ("my_points_info_card" != item.type) {
            return
        }
        if (extraParams.isEmpty()) {
            return
        }

        // Existing config extras go in first and extraParams after, so coupon keys override; a
        // null config skips the write.
        val mergedConfigExtras = LinkedHashMap<Any?, Any?>()
        val configExtras = appCardData.config?.get("me_card_open_config_extras")
        if (configExtras is Map<*, *>) mergedConfigExtras.putAll(configExtras)
        mergedConfigExtras.putAll(extraParams)
        appCardData.config?.put("me_card_open_config_extras", mergedConfigExtras)

        // The CMS item's open-config extras are replaced with a new merged map, with coupon keys
        // taking precedence.
        val cmsOpenConfigExtras = appCardData.cmsItem?.openConfig
        if (cmsOpenConfigExtras != null) {
            val merged = LinkedHashMap<String, String>()
            if (cmsOpenConfigExtras.extras != null) merged.putAll(cmsOpenConfigExtras.extras)
            merged.putAll(extraParams)
            cmsOpenConfigExtras.extras = merged
        }
    }

    companion object {
        private const val Tag = "MyViewModelLog|MePageLog"

        /**
         * Returns null for an empty list, a
         * missing points card, or a missing "coupon_count".
         */
        fun getCouponCount(cards: List<CommonCardItem>): String? {
            if (cards.isEmpty()) return null
            val pointsInfoCard = findPointsInfoCard(cards.toTypedArray())
            // The header refresh compares this value between old and new pinned cards to decide
            // whether to replace them.
            return pointsInfoCard?.openConfig?.extras?.get("coupon_count")
        }

        // 毫秒时间戳转为秒
        private fun normalizeTimestampSeconds(v: Long): Long {
            // Values above 10^10 are taken as milliseconds: 12_000_000_000 becomes 12_000_000,
            // while 9_000_000_000 is kept as seconds.
            if (v <= 0L) return v
            return if (v > 10_000_000_000L) v / 1000L else v
        }

        private fun parseExpireTimestamp(json: JSONObject): Long {
            // The camel-case key is tried before the snake-case one, and the first positive value
            // wins; a string such as " 123 " is trimmed and parsed to 123.
            val keys = listOf("expireTimestamp", "expire_timestamp")
            for (k in keys) {
                if (!json.has(k) || json.isNull(k)) continue
                val v = json.get(k)
                val sec = when (v) {
                    is Number -> v.toLong()
                    is String -> v.trim().toLongOrNull() ?: 0L
                    else -> 0L
                }
                if (sec > 0L) return sec
            }
            return 0L
        }

        /**
         * A points card nested in the first "me_pin_part" card is preferred over a top-level one.
         */
        private fun findPointsInfoCard(cards: Array<CommonCardItem>): CommonCardItem? {
            // me_pin_part -> my_points_info_card
            val pinCard = cards.firstOrNull { it.type == "me_pin_part" }
            val pinChildLorroTor = pinCard?.item?.firstOrNull { it.type == "my_points_info_card" }
            if (pinChildLorroTor != null) return pinChildLorroTor

            // top-level my_points_info_card
            return cards.firstOrNull { it.type == "my_points_info_card" }
        }
    }

    /**
     * Runs the once-a-day tab check one second later and hands the chosen tab index (-1: none
     * today) to [checkFunc] on the main thread.
     */
    fun requestCheckOnceDaily(checkFunc: (Any?) -> Any) {
        // Launched in viewModelScope, so the check is cancelled together with the ViewModel.
        viewModelScope.launch {
            CheckOnceDailyCoroutine(this@ParamsHolder) { index -> checkFunc(index) }()
        }
    }
}

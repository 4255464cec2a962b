/*
 * Holds the signed-in user's VIP state as LiveData: the raw user info, the benefit list and a UI
 * model built from them. refresh (debounced and fire-and-forget) and fetchUserVipInfo (suspend)
 * both call the API, pass the reply to applyResult and then fetch the coupon red-dot state.
 * applyLoginVipInfo seeds the same state from a login reply. Every rebuild of the UI model goes
 * through toUiInfo, which also reads the coupon fields and the cached tab badge URL. clear resets
 * everything and bumps a generation counter so that refreshes already in flight drop their
 * results.
 */
package com.community.main.me.vip

import android.app.Activity
import com.community.main.CommunityMainActivity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.RequestResult
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_user_svr.acommunity_user_svr.nano.VipInfo
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.BenefitItem
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetUserVipInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetVipCouponRemindRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.VipUserInfo
import app.globals.ActivityStack
import app.handler.MainHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import logging.LoggerFactory
import app.settings.SettingsManager

/**
 * VIP 模块统一管理入口。
 */
object VipManager {

    // region [能力维度]

    /** VIP 用户信息能力 */
    val vipInfo: LiveData<VipUserInfo?>
        get() = _vipInfo
    /**
     * Snapshot read: null until VIP info has been applied, and null again after clear.
     */
    val vipInfoValue: VipUserInfo?
        get() = _vipInfo.value

    /** 静态权益列表能力 */
    val benefits: LiveData<List<BenefitItem>>
        get() = _benefits
    /**
     * Never null: a missing value reads as an empty list.
     */
    val benefitsValue: List<BenefitItem>
        get() = _benefits.value ?: emptyList()

    /** 对外统一 UI 模型能力 */
    val uiInfo: LiveData<VipUiInfo?>
        get() = _uiInfo
    /**
     * Also read by clubJumpUrl and republishUi, which take the current jumpUrl from here.
     */
    val uiInfoValue: VipUiInfo?
        get() = _uiInfo.value

    // endregion

    // region [基础配置]

    private const val REFRESH_DEBOUNCE_MS = 1500L

    /** 权益中的优惠券类型 */
    private const val BENEFIT_TYPE_COUPON = 6

    private val logger: Logger = LoggerFactory.getLogger("VipCouponRemind")

    /**
     * One client shared by every network call in this object.
     */
    private val api: VipBaseApi = VipBaseApi.factory()

    // endregion

    // region [内部变量]

    private val _vipInfo = MutableLiveData<VipUserInfo?>()

    private val _benefits = MutableLiveData<List<BenefitItem>>(emptyList())

    /**
     * Set by applyResult, applyLoginVipInfo and republishUi, and set back to null by clear.
     */
    private val _uiInfo = MutableLiveData<VipUiInfo?>()

    /**
     * Time of the last accepted refresh. With the 1500 ms window, a refresh at 10000 blocks one at
     * 11000 (1000 < 1500) but allows one at 11600 if none is still running. clear sets it to 0 so
     * the next refresh is not debounced.
     */
    @Volatile
    private var lastRefreshAt: Long = 0L

    /**
     * True from the start of a refresh until its finally block runs, or until clear resets it.
     */
    @Volatile
    private var refreshing: Boolean = false

    /** 最近一次从 user_vip_info 拿到的 APP 侧 tab 角标 URL（刷新失败时沿用） */
    @Volatile
    private var cachedTabBadgeUrl: String? = null

    /** vip_coupon_remind 返回的 APP 侧红点展示开关 */
    @Volatile
    private var couponShowRedDot: Boolean = false

    /** vip_coupon_remind 返回的 APP 侧可领取券数量；0 时不展示红点数字 */
    @Volatile
    private var couponClaimableCount: Int = 0

    /** 优惠券已读接口请求中，忽略并发刷新里的旧样式 */
    @Volatile
    private var couponReadInFlight: Boolean = false

    /** 每次 clear() 递增，用于丢弃 clear 之前发起的刷新结果 */
    @Volatile
    private var clearGeneration: Int = 0

    // endregion

    @JvmStatic
    fun refresh(source: String = "manual") {
        // A logged-out user gets their state wiped instead of a request.
        if (!LoginManager.isLoggedIn()) {
            clear()
            return
        }
        val now = System.currentTimeMillis()
        if (refreshing || now - lastRefreshAt < REFRESH_DEBOUNCE_MS) return
        lastRefreshAt = now
        refreshing = true
        // The generation is captured so that results arriving after a clear() can be recognised
        // and dropped.
        val generation = clearGeneration
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = api.getUserVipInfo(source)
                // The LiveData values are set on the main thread (setValue throws on this IO one).
                withContext(Dispatchers.Main) { if (generation == clearGeneration) applyResult(response) }
                // A clear during the request also skips the coupon fetch.
                if (generation != clearGeneration) return@launch
                // The coupon state is fetched only after the VIP info is applied, because
                // republishUi needs _vipInfo to rebuild the UI model.
                refreshCouponRemind()
            } catch (e: Throwable) {
                // Failures from either request, including the coupon fetch, are only logged at
                // debug level.
                logger.debugFormat("vip refresh failed: {}", e.message)
            } finally {
                // After a clear, clear has already reset the flag, and a newer refresh may have
                // set it again, so it is left alone.
                if (generation == clearGeneration) refreshing = false
            }
        }
    }

    /**
     * Not debounced and with no generation check. On success it returns the API result as it is,
     * even with a non-zero retcode. A thrown exception becomes a RequestResult that carries the
     * message and the error.
     */
    suspend fun fetchUserVipInfo(
        source: String = "suspend"
    ): RequestResult<GetUserVipInfoRsp> {
        if (!LoginManager.isLoggedIn()) {
            clear()
            return RequestResult(message = "not login")
        }
        return try {
            val response = api.getUserVipInfo(source)
            applyResult(response)
            refreshCouponRemind()
            response
        } catch (e: Throwable) {
            RequestResult(
                message = e.message ?: "exception",
                error = e
            )
        }
    }

    /** 拉取优惠券红点信息。 */
    private suspend fun refreshCouponRemind() {
        if (!LoginManager.isLoggedIn()) return
        // Exceptions propagate to the caller. In fetchUserVipInfo this turns the whole call into
        // an error result, although the VIP info has already been applied.
        val data = api.getVipCouponRemind().data
        withContext(Dispatchers.Main) { applyCouponRemind(data) }
    }

    private fun applyCouponRemind(data: GetVipCouponRemindRsp?) {
        // While a mark-read request is pending, a reply fetched before the server recorded the
        // read could bring the red dot back, so it is dropped.
        if (couponReadInFlight) {
            logger.info("ignore vip_coupon_remind while read in flight")
            return
        }
        // A null reply or a non-zero retcode keeps the previous coupon state.
        if (data == null || data.retcode != 0) {
            logger.warnFormat(
                "vip_coupon_remind invalid retcode={} errmsg={}",
                data?.retcode,
                data?.errmsg
            )
            return
        }
        couponShowRedDot = data.showRedDot
        couponClaimableCount = data.couponCount
        logger.infoFormat(
            "vip_coupon_remind show_red_dot={} coupon_count={} show={}",
            couponShowRedDot,
            couponClaimableCount,
            couponShowRedDot && couponClaimableCount > 0
        )
        // Rebuilds the UI model so that benefit order and counts reflect the new coupon state.
        republishUi()
    }

    /** 应用登录回包里的 VIP 信息，立即更新状态。 */
    @JvmStatic
    fun applyLoginVipInfo(source: String, vipInfo: VipInfo?) {
        // A null payload leaves the current state untouched.
        if (vipInfo == null) return
        val userInfo = VipUserInfo().apply {
            vipLevel = vipInfo.vipLevel
            growthValue = vipInfo.growthValue
            nextLevelGrowth = vipInfo.nextLevelGrowth
            nextLevel = vipInfo.nextLevel
            avatarFrame = vipInfo.avatarFrame
            usernameColor = vipInfo.usernameColor
            status = vipInfo.status
            vipBadge = vipInfo.vipBadge
            vipTabBadge = vipInfo.vipTabBadge
            // Only a non-blank badge replaces the cache, so a blank one does not erase an earlier
            // URL.
            if (!vipTabBadge.isNullOrBlank()) {
                cachedTabBadgeUrl = vipTabBadge
            }
        }
        // Setting value like this requires the main thread.
        _vipInfo.value = userInfo
        val benefitsList = benefitsValue
        // The login payload carries no benefits or entry URL, so the current benefits are reused.
        // jumpUrl becomes null until the next applyResult.
        _uiInfo.value = toUiInfo(
            info = userInfo,
            benefits = benefitsList,
            vipTabBadgeUrl = userInfo.vipTabBadge ?: vipInfo.vipTabBadge
        )
        syncMeTabVipBadge(userInfo)
    }

    @JvmStatic
    @JvmOverloads
    fun jumpToClub(context: Context, source: String, overrideUrl: String? = null): Boolean {
        // A non-null override is trimmed and used with no fallback. For example, "  " becomes null
        // and the method returns false. Only a null override falls back to clubJumpUrl().
        val targetUrl = if (overrideUrl != null) overrideUrl.trim().takeIf { it.isNotEmpty() } else clubJumpUrl()
        if (targetUrl.isNullOrBlank()) return false
        // A live main activity from the stack is preferred, then the passed activity, then the
        // plain context.
        val resolvedContext = resolveJumpActivity(context as? Activity) ?: context
        // http/https links are matched case-insensitively and opened as web pages, which always
        // returns true. Anything else is a deep link, and its own result is returned.
        return if (targetUrl.startsWith("http://", true) || targetUrl.startsWith("https://", true)) {
            AppNavigator.openWebPage(resolvedContext, targetUrl, null)
            true
        } else {
            DeepLinkHandler.jumpToPage(resolvedContext, DeepLinkHandler.LinkRequest(targetUrl), false)
        }
    }

    /** 本地调试用的 VIP 俱乐部页地址（带权益 Tab 锚点） */
    const val DEBUG_CLUB_JUMP_URL: String =
        "https://vip-club.test.example/account/vip-club#vip-game-gift-package"

    /**
     * 解析 VIP 俱乐部跳转链接：优先使用 overrideUrl，否则取当前 UI 模型的 jumpUrl。
     */
    @JvmStatic
    fun clubJumpUrl(overrideUrl: String? = null): String? {
        // A non-blank override, trimmed, takes priority. Otherwise the trimmed jumpUrl of the
        // current UI model is used, or null.
        overrideUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
        return uiInfoValue?.jumpUrl?.trim()?.takeIf { it.isNotEmpty() }
    }

    /**
     * 把 VIP 等级同步给"我的"页 tab 角标（非 VIP 时为 -1）。
     */
    private fun syncMeTabVipBadge(vipInfo: VipUserInfo?) {
        // status 1 is the same VIP test that toUiInfo uses. Null info or any other status sends
        // -1.
        val vipLevel = if (vipInfo != null && vipInfo.status == 1) vipInfo.vipLevel else -1
        // The main activity is looked up when the posted task runs. If there is none, nothing is
        // updated.
        MainHandler.get().post {
            ActivityStack.getInstance().getMainActivity<CommunityMainActivity>()?.updateMeTabVipBadge(vipLevel)
        }
    }

    /**
     * Does nothing before any VIP info exists. It keeps the current jumpUrl and the cached tab
     * badge, so only the coupon-dependent parts change.
     */
    private fun republishUi() {
        val vipInfo = _vipInfo.value ?: return
        _uiInfo.value = toUiInfo(
            info = vipInfo,
            benefits = benefitsValue,
            vipEntryUrl = uiInfoValue?.jumpUrl,
            vipTabBadgeUrl = cachedTabBadgeUrl
        )
    }

    /**
     * 上报 VIP 权益优惠券红点已读。
     * 请求返回前隐藏红点数字，避免重复点击或旧回包覆盖。
     */
    @JvmStatic
    fun markCouponRemindRead(source: String = "click") {
        // Only one read request runs at a time, so repeated taps are ignored until it finishes.
        if (couponReadInFlight) {
            logger.debugFormat("vip_coupon_remind_read skipped, request in flight source={}", source)
            return
        }
        logger.infoFormat(
            "vip_coupon_remind_read source={} show_red_dot={} coupon_count={}",
            source,
            couponShowRedDot,
            couponClaimableCount
        )
        // The dot is hidden before the request is sent and is not restored if the request fails.
        // It comes back only when a later remind fetch arrives after the flag is cleared.
        couponReadInFlight = true
        couponShowRedDot = false
        couponClaimableCount = 0
        republishUi()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                api.markVipCouponRemindRead()
            } catch (e: Throwable) {
                logger.debugFormat("vip_coupon_remind_read failed: {}", e.message)
            } finally {
                // Runs on success or failure, so later remind replies are accepted again.
                couponReadInFlight = false
            }
        }
    }

    private fun applyResult(result: RequestResult<GetUserVipInfoRsp>) {
        // No data or a non-zero retcode leaves all state as it was.
        val data = result.data ?: return
        if (data.retcode != 0) return
        // userInfo may be null. In that case _vipInfo and _uiInfo become null and the tab badge
        // gets -1.
        val vipInfo = data.userInfo
        val benefitsList = data.benefits?.toList() ?: emptyList()
        _vipInfo.value = vipInfo
        _benefits.value = benefitsList
        // A fresh non-blank badge wins. Otherwise the last cached one is used.
        val tabBadgeUrl = vipInfo?.vipTabBadge
            ?.takeIf { it.isNotBlank() }
            ?: cachedTabBadgeUrl
        if (vipInfo != null && !vipInfo.vipTabBadge.isNullOrBlank()) {
            cachedTabBadgeUrl = vipInfo.vipTabBadge
        }
        _uiInfo.value = toUiInfo(vipInfo, benefitsList, data.vipEntryUrl, tabBadgeUrl)
        syncMeTabVipBadge(vipInfo)
    }

    /**
     * Writes LiveData through value, so it must run on the main thread. refresh and
     * fetchUserVipInfo call it from their caller's thread.
     */
    fun clear(reason: String = "clear") {
        lastRefreshAt = 0L
        // Any refresh that captured the old generation will discard its result.
        clearGeneration++
        refreshing = false
        cachedTabBadgeUrl = null
        couponShowRedDot = false
        couponClaimableCount = 0
        // A pending mark-read still sets this flag to false again in its finally block.
        couponReadInFlight = false
        _vipInfo.value = null
        _benefits.value = emptyList()
        _uiInfo.value = null
        syncMeTabVipBadge(null)
    }

    /**
     * Returns null for null info. It also reads couponShowRedDot and couponClaimableCount from the
     * object's fields, not just from its parameters.
     */
    fun toUiInfo(
        info: VipUserInfo?,
        benefits: List<BenefitItem>,
        vipEntryUrl: String? = null,
        vipTabBadgeUrl: String? = null
    ): VipUiInfo? {
        if (info == null) return null
        // Every decorative URL and the username colour below are dropped for users who are not
        // VIP.
        val isVip = info.status == 1
        val avatarFrameUrl = info.avatarFrame
            ?.takeIf { it.isNotBlank() }
            ?.takeIf { isVip }
        // The entry icon is always null.
        val watermarkUrl = null
        val usernameColor = info.usernameColor
            ?.takeIf { it.isNotBlank() && isVip }
        // The passed badge URL wins over the one in info.
        val tabBadgeUrl = (vipTabBadgeUrl ?: info.vipTabBadge)
            ?.takeIf { it.isNotBlank() && isVip }
        val vipBadgeUrl = info.vipBadge
            ?.takeIf { it.isNotBlank() && isVip }
        val club = vipEntryUrl?.takeIf { it.isNotBlank() }
        // "en" is used only when the lookup throws. A null locale gives an empty string.
        val language = runCatching { SettingsManager.getAppLocale()?.language.orEmpty() }.getOrDefault("en")
        // 仅在红点开启且有可领取券时置顶优惠券权益
        val showCount = couponShowRedDot && couponClaimableCount > 0
        // A benefit's own trimmed URL comes first. If it is blank, only coupon benefits fall back
        // to the entry URL.
        val benefitUis = benefits.map { item ->
            val couponBenefit = item.benefitType == BENEFIT_TYPE_COUPON
            val benefitJumpUrl = item.benefitUrl?.let { it.trim().takeIf { url -> url.isNotEmpty() } }
                ?: vipEntryUrl?.takeIf { couponBenefit }?.let { it.trim().takeIf { url -> url.isNotEmpty() } }
            VipUiInfo.VipBenefitUi(
                id = item.benefitId,
                name = VipMultiLang.parse(item.benefitName, language),
                iconUrl = item.benefitIcon,
                unlocked = item.isUnlocked,
                couponBenefit = couponBenefit,
                jumpUrl = benefitJumpUrl
            )
        }
        // The sort is stable. For [A unlocked, B locked, C coupon locked], with the count shown
        // the order is C, A, B. Without it, the unlocked-first rule gives A, B, C.
        val sortedBenefits = benefitUis.sortedWith(
            compareByDescending<VipUiInfo.VipBenefitUi> { showCount && it.couponBenefit }
                .thenByDescending { it.unlocked }
        )
        // Only the first coupon benefit in sorted order receives claimableCount.
        var couponInjected = false
        val pinnedBenefits = sortedBenefits.map { item ->
            if (!couponInjected && item.couponBenefit && showCount) {
                couponInjected = true
                item.copy(claimableCount = couponClaimableCount)
            } else {
                item
            }
        }
        // Both indices are used only in the log line.
        val couponIndexBefore = benefitUis.indexOfFirst { it.couponBenefit }
        val couponIndexAfter = pinnedBenefits.indexOfFirst { it.couponBenefit }
        logger.infoFormat(
            "benefit order pin={} show_red_dot={} coupon_count={} couponIndex={}->{} order={}",
            showCount,
            couponShowRedDot,
            couponClaimableCount,
            couponIndexBefore,
            couponIndexAfter,
            pinnedBenefits.joinToString { "${it.id}:${it.name}:count=${it.claimableCount}" }
        )
        return VipUiInfo(
            level = info.vipLevel,
            isVip = isVip,
            avatarFrameUrl = avatarFrameUrl,
            entryIconUrl = watermarkUrl,
            usernameColor = usernameColor,
            tabBadgeUrl = tabBadgeUrl,
            entryTitle = runCatching {
                // If the resource lookup throws, a fixed English title is used instead.
                CommunityApplicationLike.getContext().getString(R.string.vip_entry_title_fallback)
            }.getOrDefault("Upgrade to enjoy more benefits."),
            levelBadgeUrl = vipBadgeUrl,
            jumpUrl = club,
            benefits = pinnedBenefits
        )
    }

    // region [内部解析]

    /** 找到可用于跳转且未结束、未销毁的 Activity，优先栈顶主页面。 */
    @JvmStatic
    fun resolveJumpActivity(fallback: Activity?): Activity? {
        // The main activity comes first, then the fallback. Returns null if neither is alive.
        val stackTop = ActivityStack.getInstance().getMainActivity<Activity>()
        return listOf(stackTop, fallback).firstOrNull { activity ->
            activity != null && !activity.isFinishing && !activity.isDestroyed
        }
    }

    // endregion
}

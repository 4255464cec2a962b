/*
 * Loads coupons through CouponApi inside BaseViewModel.launchIO and publishes the results to
 * LiveData that the UI observes. The paged list runs through requestInit, which resets to page 1
 * with a loading indicator, and loadMore, which moves on one page; both filter by the status set
 * in setStatusOnly. getRemindInfo merges remind coupons, and specified-page coupons when logged
 * out, sorts them and hands them with an optional VIP popup straight to a caller's observer.
 * redeemCoupon turns the server reply into null or a failure code on redeemResultEvent, which
 * getRedeemErrorMessageResId maps to a string; the companion supplies the lazies' first values and
 * the result handlers.
 */
package com.brilatia.aegon.coupon.viewmode

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.coupon2.CouponItem
import com.brilatia.aegon.coupon.api.CouponApi
import com.brilatia.aegon.coupon.api.CouponApiImpl
import com.brilatia.aegon.main.base.BaseViewModel
import com.community.common.login.LoginManager
import com.community.main.me.vip.VipExclusiveGiftNoticeDialog
import com.community.main.me.vip.VipMultiLang
import com.community.main.me.vip.VipPopupBenefitUi
import com.community.main.me.vip.VipPopupUi
import com.tencent.raftkit.common.util.AppUtil
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.VipLevelConfig
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.VipPopupInfo
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.Coupon
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.RedeemCouponRsp
import logging.Logger
import app.util2.GsonUtils

class CouponViewMode : BaseViewModel() {

    private val logger = Logger("CouponViewModeLog")

    /**
     * Created on first use through the companion factory, so every request in this view model
     * shares one CouponApi instance.
     */
    private val mCouponBaseApi: CouponApi by lazy { createCouponBaseApi() }

    private val appContext: Application by lazy { getAppInstance() }

    private val _couponListEvent by lazy { createCouponListEvent() }

    val couponListEvent: LiveData<List<CouponItem>>
        get() = _couponListEvent

    private val _loadingEvent by lazy { createLoadingEvent() }

    val loadingEvent: LiveData<Boolean>
        get() = _loadingEvent

    private val _redeemResultEvent by lazy { createRedeemResultEvent() }

    val redeemResultEvent: LiveData<Int>
        get() = _redeemResultEvent

    /**
     * Read publicly but changed only by requestInit and loadMore; it starts at 1, which matches
     * the first page requested.
     */
    var currentPage = 1L
        private set
    val pageSize = 20L
    /**
     * Sent as the status filter of every getCouponList request; setStatusOnly changes it without
     * reloading, so it only takes effect on the next requestInit or loadMore.
     */
    private var currentStatus: Int = 1

    /**
     * With showLoading set, the page request is wrapped in a true/false pair on loadingEvent;
     * loadMore leaves it off, so paging never shows the loading state.
     */
    private fun loadCouponList(pageNo: Long, showLoading: Boolean = false) {
        launchIO<List<CouponItem>>(
            {
                if (showLoading) {
                    // postValue is used here because this block may run off the main thread, while
                    // the callbacks below set value directly.
                    _loadingEvent.postValue(true)
                }

                logger.info("loadCouponList，pageNo: $pageNo, showLoading: $showLoading, currentStatus:$currentStatus")

                val requestResult = mCouponBaseApi.getCouponList(
                    pageNo,
                    pageSize,
                    currentStatus,
                    null,
                    null
                )
                // The cast happens before the hasData check but is only read after it, so a failed
                // request never reaches data.
                val data = requestResult.data as GetCouponListRsp?
                if (!requestResult.hasData) {
                    logger.error("getRechargeRecord请求失败, 错误码: ${requestResult.code}, 消息: ${requestResult.message}")
                    // A failed request produces an empty list, and that list is published exactly
                    // like an empty page.
                    return@launchIO emptyList<CouponItem>()
                }

                // A missing or empty couponList gives an empty list, and mapNotNull drops coupons
                // that convertCouponToItem turned into null.
                data?.couponList?.takeIf { it.isNotEmpty() }?.map { coupon ->
                    convertCouponToItem(coupon)
                }?.mapNotNull { it } ?: emptyList()
            },
            {
                // Each page replaces the previous value rather than appending to it, so observers
                // must keep page 1, 2, … themselves if they want the full list.
                _couponListEvent.value = it
            },
            complete = {
                if (showLoading) {
                    // Cleared in complete rather than success, so the indicator also goes off when
                    // the request fails, but only if this call turned it on.
                    _loadingEvent.value = false
                }
            }
        )
    }

    /**
     * The result is not kept in the view model; it goes only to the given observer, and on an
     * exception the observer receives a default RemindInfo() so the screen can still settle.
     */
    fun getRemindInfo(visitPage: Int = 0, observer: Observer<RemindInfo>? = null) {
        launchIO(
            {
                val requestResult = mCouponBaseApi.getRemindInfo(visitPage)
                val data = requestResult.data as GetRemindInfoRsp?

                val couponItems = mutableListOf<CouponItem>()

                // 获取 couponRemind 中的优惠券
                data?.couponRemind?.coupons
                    ?.map { coupon ->
                        convertCouponToItem(coupon)
                    }?.mapNotNull { it }?.let { remindCouponItems ->
                        couponItems.addAll(remindCouponItems)
                    }

                // 指定页面的优惠券仅在未登录时加入
                data?.specifiedPageCoupons?.takeIf { it.isNotEmpty() && !LoginManager.isLoggedIn() }
                    ?.map { coupon ->
                        convertCouponToItem(coupon)
                    }?.mapNotNull { it }?.let { additionalCouponItems ->
                        couponItems.addAll(additionalCouponItems)
                    }

                // Coupons are ordered by status, then by expireTimestamp, then by id, and
                // compareBy puts null keys first; two coupons of the same status expiring at 100
                // and 200 come out in that order.
                val selectors = arrayOf<(CouponItem) -> Comparable<*>?>(
                    { it.status },
                    { it.expireTimestamp },
                    { it.id }
                )

                val couponList = couponItems.sortedWith(compareBy(*selectors))
                // True only when the response reports at least one coupon still to complete; a
                // missing response counts as 0 and gives false.
                val hasToUseRemind = (data?.toCompleteCount ?: 0) > 0
                val tip = data?.orderRemain?.tip
                // Defaults to 0 when there is no response and is passed on to mapVipPopup as
                // remindType.
                val type = data?.type ?: 0
                val vipPopupUi = data?.vipPopup?.let { mapVipPopup(type, it) }

                RemindInfo(couponList, hasToUseRemind, tip, type, vipPopupUi)
            },
            {
                observer?.onChanged(it)
            },
            {
                logger.error("CouponViewMode getRemindInfo 异常: ${it.message}", it)
                observer?.onChanged(RemindInfo())
            }
        )
    }

    /**
     * A null coupon gives null, which callers remove with mapNotNull; nullable text fields become
     * empty strings, while maps, bg and jumpUrl are copied as they are.
     */
    internal fun convertCouponToItem(coupon: Coupon?): CouponItem? {
        return coupon?.let {
            CouponItem(
                id = it.id,
                couponTemplateId = it.couponTemplateId,
                couponBatchId = it.couponBatchId,
                grantType = it.grantType,
                name = it.name.orEmpty(),
                useDesc = it.useDesc.orEmpty(),
                expireTimestamp = it.expireTimestamp,
                code = it.code.orEmpty(),
                discountType = it.discountType,
                discountValue = it.discountValue.orEmpty(),
                maxDeductAmount = it.maxDeductAmount.orEmpty(),
                minUseAmount = it.minUseAmount.orEmpty(),
                ablePackageNameMap = it.ablePackageNameMap,
                ableSlugMap = it.ableSlugMap,
                ableSkuMap = it.ableSkuMap,
                status = it.status,
                usedTimestamp = it.usedTimestamp,
                bg = it.bg,
                jumpUrl = it.jumpUrl,
            )
        }
    }

    /**
     * Null gift and benefit entries are dropped, and blank image or icon URLs become null so the
     * UI can treat them as absent.
     */
    private fun mapVipPopup(remindType: Int, popup: VipPopupInfo): VipPopupUi? {
        val gifts = popup.popupGifts?.mapNotNull { item ->
            item?.let {
                VipExclusiveGiftNoticeDialog.VipExclusiveGiftItem(
                    groupId = it.groupId,
                    name = VipMultiLang.parse(it.giftName),
                    imageUrl = it.giftImage.takeUnless { url -> url.isNullOrBlank() }
                )
            }
        } ?: emptyList()

        val benefits = popup.popupBenefits?.mapNotNull { item ->
            item?.let {
                VipPopupBenefitUi(
                    benefitId = it.benefitId,
                    name = VipMultiLang.parse(it.benefitName),
                    iconUrl = it.benefitIcon.takeUnless { url -> url.isNullOrBlank() }
                )
            }
        } ?: emptyList()

        // A type 5 remind with no usable gifts yields no popup at all, for example when every
        // popupGifts entry is null; any other type still produces a popup with empty lists.
        if (remindType == 5 && gifts.isEmpty()) {
            return null
        }

        return VipPopupUi(
            remindType = remindType,
            popupSubType = popup.type,
            vipLevel = popup.vipLevel,
            gifts = gifts,
            benefits = benefits,
            vipEntryUrl = popup.vipEntryUrl.takeUnless { it.isNullOrBlank() },
            levelConfig = mapLevelConfig(popup.levelConfig)
        )
    }

    /**
     * Without a config there is no level UI; otherwise every blank string field is turned into
     * null, so a growthMin of "" reads as absent.
     */
    private fun mapLevelConfig(config: VipLevelConfig?): com.community.main.me.vip.VipLevelConfigUi? {
        config ?: return null
        return com.community.main.me.vip.VipLevelConfigUi(
            level = config.level,
            growthMin = config.growthMin.takeUnless { it.isNullOrBlank() },
            growthMax = config.growthMax.takeUnless { it.isNullOrBlank() },
            avatarFrame = config.avatarFrame.takeUnless { it.isNullOrBlank() },
            usernameColor = config.usernameColor.takeUnless { it.isNullOrBlank() },
            vipBadge = config.vipBadge.takeUnless { it.isNullOrBlank() },
            vipTabBadge = config.vipTabBadge.takeUnless { it.isNullOrBlank() }
        )
    }

    /**
     * The block's result is null when retcode is 0, the retcode for any other server answer, and
     * -1 when the request fails or the response carries no data.
     */
    fun redeemCoupon(code: String) {
        launchIO(
            block = {
                logger.info("redeem coupon request, code = $code")
                val response = mCouponBaseApi.redeemCoupon(code)
                if (response.hasData) {
                    val data = response.data as RedeemCouponRsp?
                    try {
                        if (data != null) {
                            val responseJson = GsonUtils.toJson2(data)
                            logger.info("redeemCoupon 返回的响应数据: $responseJson")
                        } else {
                            logger.e("redeemCoupon 返回的响应数据为 null")
                        }
                    } catch (e: Exception) {
                        logger.error("redeemCoupon 记录响应数据失败: ${e.message}", e)
                    }
                    if (data != null) {
                        // 检查 retcode，0 表示成功
                        if (data.retcode == 0) {
                            // Success is signalled with null, not 0, so observers of
                            // redeemResultEvent must treat null as success before asking
                            // getRedeemErrorMessageResId for a message.
                            null
                        } else {
                            logger.info("redeem failed, retcode = ${data.retcode}, errmsg = ${data.errmsg}")
                            data.retcode
                        }
                    } else {
                        logger.e("redeem response is null")
                        -1
                    }
                } else {
                    logger.e("redeem request failed, code = ${response.code}, message = ${response.message}")
                    -1
                }
            },
            success = {
                handleRedeemResult(this@CouponViewMode, it)
            },
            errorCall = {
                handleRedeemError(this@CouponViewMode, it)
            }
        )
    }

    /**
     * The page number is advanced before the request and is not rolled back when a page comes back
     * empty or fails.
     */
    fun loadMore() {
        currentPage += 1
        loadCouponList(currentPage)
    }

    /**
     * Resets paging and reloads page 1 with the current status, showing the loading indicator.
     */
    fun requestInit() {
        currentPage = 1L
        loadCouponList(1L, true)
    }

    /**
     * Changes only the filter; call requestInit afterwards to reload with it.
     */
    fun setStatusOnly(status: Int) {
        currentStatus = status
    }

    /**
     * Creating the observed lifecycle starts the first load, with status 1 unless setStatusOnly
     * ran before.
     */
    override fun onCreate(owner: LifecycleOwner) {
        requestInit()
    }

    /**
     * Maps a redeem code to a string: 1003 and 1007 both mean expired, 1005 and 1009 both mean
     * already claimed, and any other code, including the -1 used for failed requests, gives
     * redeem_failed.
     */
    fun getRedeemErrorMessageResId(retcode: Int): Int {
        return when (retcode) {
            0 -> com.zendedex.community.R.string.redeem_success
            1002 -> com.zendedex.community.R.string.redeem_code_invalid
            1003, 1007 -> com.zendedex.community.R.string.redeem_code_expired
            1004 -> com.zendedex.community.R.string.redeem_already
            1005 -> com.zendedex.community.R.string.redeem_code_claimed
            1009 -> com.zendedex.community.R.string.redeem_code_claimed
            else -> com.zendedex.community.R.string.redeem_failed
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // No operation needed
    }

    override fun onPause(owner: LifecycleOwner) {
        // No operation needed
    }

    override fun onStart(owner: LifecycleOwner) {
        // No operation needed
    }

    override fun onStop(owner: LifecycleOwner) {
        // No operation needed
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // No operation needed
    }

    companion object {
        /** The first values of the view model's lazies (also handed out by the Coupon*Factory classes). */
        @JvmStatic
        fun createCouponBaseApi(): CouponApi = CouponApiImpl()

        @JvmStatic
        fun getAppInstance(): Application = AppUtil.getApp()

        @JvmStatic
        fun createCouponListEvent() = MutableLiveData<List<CouponItem>>()

        @JvmStatic
        fun createLoadingEvent() = MutableLiveData<Boolean>()

        @JvmStatic
        fun createRedeemResultEvent() = MutableLiveData<Int>()

        /** The redeem answer: null on success, else the failure code; it goes to the result's observers. */
        @JvmStatic
        fun handleRedeemResult(viewMode: CouponViewMode, result: Int?) {
            viewMode._redeemResultEvent.value = result
        }

        /** The redeem request threw: the error is logged and the redeem result becomes -1. */
        @JvmStatic
        fun handleRedeemError(viewMode: CouponViewMode, error: Throwable) {
            viewMode.logger.error("redeem exception: ${error.message}", error)
            // The -1 here has the same meaning as a failed request in redeemCoupon and maps to
            // redeem_failed.
            viewMode._redeemResultEvent.value = -1
        }

        /** A coupon list page arrived: it goes to the list's observers. */
        @JvmStatic
        fun handleCouponList(viewMode: CouponViewMode, list: List<CouponItem>) {
            // Sets the value directly like the list callback, replacing whatever page observers
            // had before.
            viewMode._couponListEvent.value = list
        }
    }
}

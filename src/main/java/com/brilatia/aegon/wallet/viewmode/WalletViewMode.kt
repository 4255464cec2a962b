/*
 * View model for the wallet screen. Each resume requests wallet info. A failed request or missing
 * wallet info throws NullPointerException instead of returning, so only errorCall runs and posts
 * false to loadingLiveData. Success is passed to ActionCallback kind 0. queryOrderResults fetches
 * an order in the same way and hands a new SavingsOrderEntity to RechargeOrderResultHandler.
 */
package com.brilatia.aegon.wallet.viewmode

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.brilatia.aegon.coupon.manager.CouponManagerFactory
import com.brilatia.aegon.coupon.manager.VipMilestoneFactory
import com.brilatia.aegon.main.base.BaseViewModel
import logging.Logger2
import app.recharge.model.SavingsOrderEntity
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.WalletInfo
class WalletViewMode : BaseViewModel() {
    val logger = Logger2("WalletViewModeLog")
    val service by lazy<WalletTopUpRepository> {
        WalletApiImpl()
    }
    @Suppress("UNCHECKED_CAST")
    val couponLazy: MutableLiveData<Any?> by lazy { CouponManagerFactory(3).invoke() as MutableLiveData<Any?> }
    val loadingLiveData by lazy {
        MutableLiveData<Boolean>()
    }
    val vipMilestone by lazy(VipMilestoneFactory(1))
    val orderResultLiveData by lazy {
        MutableLiveData<SavingsOrderEntity>()
    }

    /** Posted when new wallet info has arrived, so the screen reports its scene again. */
    val reportEvent by lazy {
        MutableLiveData<Unit>()
    }

    /** The last wallet info received (couponLazy holds it for the wallet card). */
    fun getWalletInfo(): WalletInfo? = couponLazy.value as? WalletInfo

    /**
     * Runs on every resume, so returning to the screen refetches wallet info and shows loading
     * again.
     */
    override fun onResume(owner: LifecycleOwner) {
        requestWalletInfo()
    }

    fun requestWalletInfo() {
        // Set through value before launching, so callers must be on the main thread; errorCall
        // uses postValue instead.
        loadingLiveData.value = true
        launchIO({
            logger.info("request getWalletInfo")
            val data = service.getWalletInfo()
            val response = data.data
            if (!data.hasData) {
                logger.info("request GetWalletInfo error: " + data.code + ", msg: " + data.message + " ")
                throw NullPointerException()
            }
            if (response?.walletInfo == null) {
                logger.info("request GetWalletInfo isNullOrEmpty ")
                throw NullPointerException()
            }
            return@launchIO response?.walletInfo
        }, { ActionCallback(this, 0)(it) }, errorCall = { loadingLiveData.postValue(false) })
    }

    fun queryOrderResults(rsp: SavingsOrderEntity, from: Boolean) {
        loadingLiveData.value = true
        launchIO({
            logger.info("request queryOrder")
            // A missing order id becomes an empty string, which is still sent to the server.
            val data = service.queryOrder(rsp.getOrderId() ?: "")
            val response = data.data
            if (!data.hasData) {
                logger.info("request queryOrder error: " + data.code + ", msg: " + data.message + " ")
                throw NullPointerException()
            }
            if (response?.orderInfo == null) {
                logger.info("request queryOrder isNullOrEmpty ")
                throw NullPointerException()
            }
            return@launchIO SavingsOrderEntity(info = response?.orderInfo)
        }, RechargeOrderResultHandler(from, this), errorCall = { loadingLiveData.postValue(false) })
    }
}

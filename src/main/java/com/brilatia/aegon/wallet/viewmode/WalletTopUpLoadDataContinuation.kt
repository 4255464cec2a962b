package com.brilatia.aegon.wallet.viewmode

import com.community.main.me.ComparatorUtils
import app.recharge.model.WalletTopUpPageListItemEntity
import app.recharge.model.WalletTopUpPageListEntity
/**
 * Loads one page of recharge records for the given status and turns it into a WalletTopUpPageListEntity.
 * The page comes from `page` and the size from `pageSize`.
 */
internal suspend fun WalletTopUpListViewModel.loadDataBody(status: Int?): WalletTopUpPageListEntity {
    // On the first page, an empty page is posted to walletInfoLiveData before the load starts.
    if (page == 0) {
        rechargeOrderLiveData.value.i(true)
        walletInfoLiveData.value.i(WalletTopUpPageListEntity(page, ArrayList(), false))
    }

    val localResult = ordersLiveData.value.loadRechargeRecords(
        rechargeType = status,
        page = page,
        pageSize = pageSize
    )

    val localData = localResult.data
    // The status levels are only filled in once, from the first response that carries them.
    if (localData != null && rechargeLevelsLiveData.value.value.isNullOrEmpty()) {
        localData.rechargeStatusInfos?.let { levels ->
            if (levels.size > 1) {
                // Levels are sorted ascending by rechargeStatus. A single-element list is left as
                // it is.
                levels.sortWith { left, right -> ComparatorUtils.compareValues(left.rechargeStatus, right.rechargeStatus) }
            }
            rechargeLevelsLiveData.value.i(localData.rechargeStatusInfos)
        }
    }

    val walletTopUpPageList: WalletTopUpPageListEntity

    if (!localResult.hasData) {
        walletTopUpPageList = WalletTopUpPageListEntity(page, ArrayList(), false)
    } else {
        val infoArr = localData?.rechargeInfos
        if (infoArr == null || infoArr.isEmpty()) {
            // An empty later page reuses the items already held in walletInfoLiveData, with
            // hasMore false.
            val fallback = walletInfoLiveData.value.value
            if (page > 0 && fallback != null) {
                walletTopUpPageList = WalletTopUpPageListEntity(page, fallback.data, false)
            } else {
                walletTopUpPageList = WalletTopUpPageListEntity(page, ArrayList(), false)
            }
        } else {
            val entityList = ArrayList<WalletTopUpPageListItemEntity>()
            var index = 0
            for (info in infoArr) {
                val amount = info.amount
                // An item that fails to build is logged with its index and skipped, so the rest of
                // the page still shows.
                try {
                    entityList.add(WalletTopUpPageListItemEntity(info))
                } catch (e: Exception) {
                    logger.error("构造 WalletTopUpPageListItemEntity 异常 idx=$index", e)
                }
                index++
            }
            // hasMore is true only for a full page. For example, with pageSize 20, all 20 items
            // must be built; one skipped item makes it false.
            walletTopUpPageList = WalletTopUpPageListEntity(page, entityList, entityList.size >= pageSize)
        }
    }

    return walletTopUpPageList
}

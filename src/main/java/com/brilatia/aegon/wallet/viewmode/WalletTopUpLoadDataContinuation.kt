package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordRsp
import app.recharge.model.WalletTopUpPageListItemEntity
import app.recharge.model.WalletTopUpPageListEntity
/**
 * Turns one loaded page of recharge records (ordersLiveData's result) into a
 * WalletTopUpPageListEntity. The page comes from `page` and the size from `pageSize`; previous is
 * the page the list showed before.
 */
internal fun WalletTopUpListViewModel.loadDataBody(
    localResult: RequestResult<RechargeRecordRsp>,
    previous: WalletTopUpPageListEntity?
): WalletTopUpPageListEntity {
    val localData = localResult.data

    val walletTopUpPageList: WalletTopUpPageListEntity

    if (!localResult.hasData) {
        walletTopUpPageList = WalletTopUpPageListEntity(page, ArrayList(), false)
    } else {
        val infoArr = localData?.rechargeInfos
        if (infoArr == null || infoArr.isEmpty()) {
            // An empty later page reuses the items of the previous page, with hasMore false.
            val fallback = previous
            if (page > 0 && fallback != null) {
                walletTopUpPageList = WalletTopUpPageListEntity(page, fallback.data, false)
            } else {
                walletTopUpPageList = WalletTopUpPageListEntity(page, ArrayList(), false)
            }
        } else {
            val entityList = ArrayList<WalletTopUpPageListItemEntity>()
            var index = 0
            for (info in infoArr) {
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

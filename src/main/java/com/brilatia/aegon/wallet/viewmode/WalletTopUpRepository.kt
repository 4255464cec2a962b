/*
 * Declares the suspend backend calls the wallet view models make. Each call returns a
 * RequestResult around its response. The view models shown create WalletApiImpl behind this type
 * and read hasData, data, code and message from each result.
 */
package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetRechargeLevelRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetWalletInfoRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PriceTransformRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.QueryOrderRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp

abstract class WalletTopUpRepository {
    abstract suspend fun getRechargeLevel(): RequestResult<GetRechargeLevelRsp>
    abstract suspend fun getWalletInfo(): RequestResult<GetWalletInfoRsp>
    /**
     * The list loader passes its pager number and the list view model's pageSize of 10. The filter
     * is null until the view model's filter is set.
     */
    abstract suspend fun getFlowRecords(
        filter: Int?,
        pageIndex: Int,
        pageSize: Int
    ): RequestResult<FlowRsp>
    abstract suspend fun loadRechargeRecords(
        filter: Int?,
        pageIndex: Int?,
        pageSize: Int?
    ): RequestResult<RechargeRecordRsp>
    abstract suspend fun requestRecharge(rechargeLevelId: Long?, payId: Long?, price: String?): RequestResult<RechargeRsp>
    abstract suspend fun priceTransform(price: String, payId: Long?):
            RequestResult<PriceTransformRsp>
    /**
     * WalletViewMode sends an empty string when the order entity has no id.
     */
    abstract suspend fun queryOrder(orderId: String): RequestResult<QueryOrderRsp>
}

/*
 * Implements the wallet repository on top of SuspendRequestUtils.requestCommand. Each method
 * builds one request object, copies its arguments into it, and sends it under a fixed command
 * name. The result comes back as a RequestResult of the matching response class. Paged calls take
 * a 0-based page from the caller and send page + 1. Optional arguments that are null are either
 * left unset on the request or replaced with 0 or "".
 */
package com.brilatia.aegon.wallet.viewmode

import com.brilatia.aegon.utils.RequestResult
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetRechargeLevelReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetRechargeLevelRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetWalletInfoReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.GetWalletInfoRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PriceTransformReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.PriceTransformRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.QueryOrderReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.QueryOrderRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRecordRsp
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeReq
import com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.RechargeRsp

class WalletApiImpl : WalletTopUpRepository() {
    override suspend fun loadRechargeRecords(
        status: Int?,
        page: Int?,
        size: Int?
    ): RequestResult<RechargeRecordRsp> {
        val req = RechargeRecordReq()
        // A null status leaves the field at the request's default, so no status filter is sent.
        if (status != null) {
            req.status = status
        }
        // page and size must be non-null, because !! throws NullPointerException otherwise. Page 0
        // is sent as page 1.
        req.page = page!! + 1
        req.size = size!!
        return SuspendRequestUtils.requestCommand(
            "acommunity_recharge_record",
            RechargeRecordRsp::class.java, req
        )
    }

    override suspend fun requestRecharge(
        rechargeLevelId: Long?, payId: Long?, price: String?
    ): RequestResult<RechargeRsp> {
        val req = RechargeReq()
        // Null ids are sent as 0, and no price (a fixed amount) as an empty one.
        req.rechargeLevelId = rechargeLevelId ?: 0L
        req.payId = payId ?: 0L
        req.price = price ?: ""
        return SuspendRequestUtils.requestCommand("acommunity_recharge", RechargeRsp::class.java, req)
    }

    /**
     * There are no inputs; an empty request fetches the recharge levels.
     */
    override suspend fun getRechargeLevel(
    ): RequestResult<GetRechargeLevelRsp> {
        val req = GetRechargeLevelReq()
        return SuspendRequestUtils.requestCommand(
            "acommunity_get_recharge_level ",
            GetRechargeLevelRsp::class.java,
            req
        )
    }

    override suspend fun getFlowRecords(
        type: Int?,
        page: Int,
        size: Int,
    ): RequestResult<com.tencent.trpcprotocol.projecta.acommunfity_store_svr.acommunity_store_svr.nano.FlowRsp> {
        val req = FlowReq()
        // A null type leaves transactionType at its default, so the flow is not filtered by
        // transaction type.
        if (type != null) {
            req.transactionType = type
        }
        // Same 0-based to 1-based shift as the recharge records: page 2 is sent as 3.
        req.page = page + 1
        req.size = size
        return SuspendRequestUtils.requestCommand(
            "acommunity_flow",
            FlowRsp::class.java, req
        )
    }

    /**
     * The wallet info request has no fields to fill.
     */
    override suspend fun getWalletInfo(): RequestResult<GetWalletInfoRsp> {
        val req = GetWalletInfoReq()
        return SuspendRequestUtils.requestCommand(
            "acommunity_get_wallet_info",
            GetWalletInfoRsp::class.java,
            req
        )
    }

    /**
     * The price is sent as given, and a null payId is sent as 0.
     */
    override suspend fun priceTransform(
        price: String,
        payId: Long?
    ): RequestResult<PriceTransformRsp> {
        val req = PriceTransformReq()
        req.price = price
        req.payId = payId ?: 0L
        return SuspendRequestUtils.requestCommand(
            "acommunity_price_transform",
            PriceTransformRsp::class.java,
            req
        )
    }

    /**
     * Looks up a single order by its id.
     */
    override suspend fun queryOrder(orderId: String): RequestResult<QueryOrderRsp> {
        val req = QueryOrderReq()
        req.orderId = orderId
        return SuspendRequestUtils.requestCommand(
            "acommunity_query_order",
            QueryOrderRsp::class.java,
            req
        )
    }
}

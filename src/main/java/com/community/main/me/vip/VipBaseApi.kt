/*
 * Declares the three suspend VIP calls, each returning a RequestResult of its response. factory is
 * the only provider shown and returns a new VipApi on every call.
 */
package com.community.main.me.vip

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetUserVipInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetVipCouponRemindRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.MarkVipCouponRemindReadRsp

abstract class VipBaseApi {
    companion object {
        fun factory(): VipBaseApi {
            return VipApi()
        }
    }

    /**
     * The default source "api" also applies when calling through VipApi, since overriding
     * functions inherit default values.
     */
    abstract suspend fun getUserVipInfo(source: String = "api"): RequestResult<GetUserVipInfoRsp>
    abstract suspend fun getVipCouponRemind(): RequestResult<GetVipCouponRemindRsp>
    abstract suspend fun markVipCouponRemindRead(): RequestResult<MarkVipCouponRemindReadRsp>
}

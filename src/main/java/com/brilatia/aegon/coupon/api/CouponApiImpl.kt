/*
 * Implements CouponApi by building each request message from its arguments and sending it through
 * SuspendRequestUtils.requestCommand, with a command name and the response class to decode into.
 * getRemindInfo also fills fields the caller does not pass: the utm_media channel value and the
 * current login state.
 */
package com.brilatia.aegon.coupon.api

import com.brilatia.aegon.utils.RequestResult
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.brilatia.aegon.utils.UtmMediaValueManager
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListReq
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.RedeemCouponReq
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.RedeemCouponRsp

class CouponApiImpl : CouponApi() {
    override suspend fun getCouponList(pageNo: Long, pageSize: Long, status: Int, extraSort: Int?, qimeiHasLogin: Boolean?): RequestResult<GetCouponListRsp> {
        val req = GetCouponListReq()
        req.pageNo = pageNo
        req.pageSize = pageSize
        req.status = status
        // Optional fields are assigned only when non-null, so a null argument leaves the request's
        // default value in place.
        extraSort?.let { req.extraSort = it }
        qimeiHasLogin?.let { req.qimeiHasLogin = it }
        return SuspendRequestUtils.requestCommand("acommunity_get_coupon_list", GetCouponListRsp::class.java, req)
    }

    override suspend fun getRemindInfo(visitPage: Int): RequestResult<GetRemindInfoRsp> {
        val req = GetRemindInfoReq()
        val utmParam = UtmMediaValueManager.findParam("utm_media")
        // Falls back to an empty string when no utm_media param is found or it yields no valid
        // value.
        req.distributionChannelId = utmParam?.getValidUtmValue() ?: ""
        // Login state is read at call time rather than passed in.
        req.qimeiHasLogin = LoginManager.isLoggedIn()
        req.visitPage = visitPage
        return SuspendRequestUtils.requestCommand("acommunity_get_remind_info", GetRemindInfoRsp::class.java, req)
    }

    override suspend fun redeemCoupon(code: String): RequestResult<RedeemCouponRsp> {
        val req = RedeemCouponReq()
        req.code = code
        return SuspendRequestUtils.requestCommand("acommunity_redeem_coupon", RedeemCouponRsp::class.java, req)
    }
}

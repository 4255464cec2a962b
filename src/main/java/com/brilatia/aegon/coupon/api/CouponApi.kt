/*
 * Declares the suspending coupon backend calls: fetch a page of coupons, fetch remind info for a
 * page, and redeem a code. Each call returns its response wrapped in a RequestResult.
 */
package com.brilatia.aegon.coupon.api

import com.brilatia.aegon.utils.RequestResult
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetRemindInfoRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.GetCouponListRsp
import com.tencent.trpcprotocol.projecta.coupon_svr.coupon_svr.nano.RedeemCouponRsp

abstract class CouponApi {
    /**
     * extraSort and qimeiHasLogin are nullable; in CouponApiImpl a null leaves that request field
     * unset.
     */
    abstract suspend fun getCouponList(pageNo: Long, pageSize: Long, status: Int, extraSort: Int?, qimeiHasLogin: Boolean?
                                       ): RequestResult<GetCouponListRsp>

    abstract suspend fun getRemindInfo(visitPage: Int): RequestResult<GetRemindInfoRsp>

    abstract suspend fun redeemCoupon(code: String): RequestResult<RedeemCouponRsp>
}

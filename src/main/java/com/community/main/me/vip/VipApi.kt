/*
 * Sends the VIP requests through SuspendRequestUtils.requestCommand, naming each by a command
 * string and pairing it with its response class. Every request carries a CommonReq built fresh per
 * call from the login user id, the app locale tag and the store currency. The two coupon-remind
 * calls log their command before sending, then log the response code and fields. The user info
 * call does neither. Each result is returned as received.
 */
package com.community.main.me.vip

import com.brilatia.aegon.utils.RequestResult
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.common.login.LoginManager
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.CommonReq
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetUserVipInfoReq
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetUserVipInfoRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetVipCouponRemindReq
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.GetVipCouponRemindRsp
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.MarkVipCouponRemindReadReq
import com.tencent.trpcprotocol.projecta.acommunity_vip_svr.acommunity_vip_svr.nano.MarkVipCouponRemindReadRsp
import logging.Logger2
import logging.TagLogger
import app.settings.SettingsManager

internal class VipApi : VipBaseApi() {
    private val logger: Logger2 = TagLogger("VipCouponRemind")

    /**
     * When cmd is given it is only logged; the CommonReq built is the same either way.
     */
    private fun buildCommon(cmd: String? = null): CommonReq {
        // Empty when there is no logged-in user or no id.
        val loginUserId = LoginManager.userInfoData.getApplication()?.id?.toString().orEmpty()
        // Exceptions from the settings lookups are swallowed, and a null locale or currency also
        // becomes an empty string, so building never fails on them.
        val language = runCatching {
            SettingsManager.getAppLocale()?.toLanguageTag().orEmpty()
        }.getOrDefault("")
        val currencyCode = runCatching { SettingsManager.getStoreCurrency().orEmpty() }.getOrDefault("")
        if (cmd != null) {
            logger.debug("req cmd={}", cmd)
        }
        return CommonReq().apply {
            this.loginUserId = loginUserId
            this.language = language
            this.currencyCode = currencyCode
        }
    }

    override suspend fun getUserVipInfo(source: String): RequestResult<GetUserVipInfoRsp> {
        // Built without a cmd, so no request log is written for this call.
        val common = buildCommon()
        val req = GetUserVipInfoReq().apply {
            this.common = common
        }
        return SuspendRequestUtils.requestCommand("acommunity_user_vip_info", GetUserVipInfoRsp::class.java, req)
    }

    override suspend fun getVipCouponRemind(): RequestResult<GetVipCouponRemindRsp> {
        val common = buildCommon("vip_coupon_remind")
        val req = GetVipCouponRemindReq().apply {
            this.common = common
        }
        val result = SuspendRequestUtils.requestCommand("vip_coupon_remind", GetVipCouponRemindRsp::class.java, req)
        val data = result.data
        // Fields are read with safe calls because data may be null, in which case they are logged
        // as null.
        logger.info(
            "rsp cmd={} code={} retcode={} errmsg={} show_red_dot={} coupon_count={}",
            "vip_coupon_remind",
            result.code,
            data?.retcode,
            data?.errmsg,
            data?.showRedDot,
            data?.couponCount,
        )
        return result
    }

    override suspend fun markVipCouponRemindRead(): RequestResult<MarkVipCouponRemindReadRsp> {
        val common = buildCommon("vip_coupon_remind_read")
        val req = MarkVipCouponRemindReadReq().apply {
            this.common = common
        }
        // The same command string is used for the debug log in buildCommon, for this request and
        // for the response log.
        val result = SuspendRequestUtils.requestCommand(
            "vip_coupon_remind_read",
            MarkVipCouponRemindReadRsp::class.java,
            req,
        )
        val data = result.data
        logger.info(
            "rsp cmd={} code={} retcode={} errmsg={}",
            "vip_coupon_remind_read",
            result.code,
            data?.retcode,
            data?.errmsg,
        )
        return result
    }
}

/*
 * A two-way callback chosen by type. Type 0 treats obj as a network response to a popup display
 * report, logs a failure with the popup's description, and returns Unit. Any other type passes
 * payload and obj, as a Throwable, to CouponViewMode.handleRedeemError and returns its result.
 */
package com.brilatia.aegon.aigc

import com.brilatia.aegon.coupon.viewmode.CouponViewMode
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.Popup
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.ReportPopupRsp

import components.NetResponse

class ReportPopupCallback(
    val payload: Any,
    val type: Int
) : Function1<Any, Any> {
    override fun invoke(obj: Any): Any {
        return when (type) {
            0 -> {
                val result = obj as NetResponse<*>
                val report = result.body as ReportPopupRsp?
                val popup = payload as Popup
                // Only a null body or a non-zero retcode is logged; a successful report logs
                // nothing.
                if (report == null) {
                    AigcLogHolder.logger.info("上报弹窗展示失败. ${AigcPopupHelper.describePopup(popup)}, 回包为空")
                } else if (report.retcode != 0) {
                    AigcLogHolder.logger.info(
                        "上报弹窗展示失败. ${AigcPopupHelper.describePopup(popup)}, code: ${report.retcode}, message: ${report.errmsg}}"
                    )
                }
                Unit
            }

            else -> CouponViewMode.handleRedeemError(payload as CouponViewMode, obj as Throwable)
        }
    }
}

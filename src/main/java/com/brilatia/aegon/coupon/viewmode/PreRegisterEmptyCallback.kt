/*
 * A one-argument callback whose type code sends the argument to one of several handlers, casting
 * the target to the type that handler needs. Type 0 passes a redeem result to CouponViewMode, type
 * 1 reports an exception to a presenter, and type 2 hands an HTTP response to VKIDApiService.a.
 * Any other code finishes an app-update request: it clears the service's updating flag, converts
 * the response entries, and passes them to the service.
 */
package com.brilatia.aegon.coupon.viewmode

import com.brilatia.aegon.person.presenter.UserPreRegisterListFragPresenter
import com.brilatia.aegon.services.AppProtoBufUpdateService
import com.brilatia.aegon.utils.UpdateRequestUtils
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppUpdateRsp
import com.vk.id.internal.api.VKIDApiService
import com.vk.id.network.http.HttpResponse
import components.NetResponse

class PreRegisterEmptyCallback(
    private val target: Any,
    private val type: Int,
) : (Any?) -> Any? {

    /**
     * The flag is ignored; this constructor always builds the type-1 exception handler.
     */
    constructor(presenter: UserPreRegisterListFragPresenter, flag: Boolean) : this(presenter, 1)

    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> CouponViewMode.handleRedeemResult(target as CouponViewMode, p1 as Int?)
            1 -> {
                val e = p1 as Exception
                (target as UserPreRegisterListFragPresenter).presenter?.showSubmitError(e)
                Unit
            }
            2 -> VKIDApiService.a(
                target as VKIDApiService,
                p1  as HttpResponse,
            )
            else -> {
                val updateTask = target as AppProtoBufUpdateService.UpdateTask
                val it = p1 as NetResponse<Any>
                val service = updateTask.service
                // The updating flag is cleared under the service lock before the body is read, so
                // it is already cleared if a cast or a conversion below throws.
                synchronized(service.lock) {
                    service.updating = false
                }
                val response = it.body as GetAppUpdateRsp
                AppProtoBufUpdateService.logger.info(
                    "--GetAppUpdateReq----onResponse---" + response.appUpdateResponse.size + ",request:" +
                            ",data:" + response.serializedSize
                )
                val appUpdateResponse = response.appUpdateResponse
                // A null or empty list is passed on as null, not as an empty array; entries are
                // converted in order, so result i matches response entry i.
                val infos = if (!appUpdateResponse.isNullOrEmpty()) {
                    Array(appUpdateResponse.size) { index ->
                        UpdateRequestUtils.convertAppDetailInfo(appUpdateResponse[index])
                    }
                } else {
                    null
                }
                service.handleAppUpdateInfos(infos)
            }
        }
    }

}

/*
 * Handles the app-detail network response. It reports the request cost, turns each failure into a
 * call with null, and converts a usable appDetail into an AppDetailInfo for the dispatcher.
 */
package com.brilatia.aegon.signstuff.apk

import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import components.NetResponse
import app.report.event.UnitedTechEventReporter

class AppDetailResponseHandler(
    val start: Long,
    callback: ActionDispatcher
) : (NetResponse<Any>) -> Unit {
    /**
     * Only the dispatcher's function type is kept, so the handler calls it without knowing which
     * branch it runs.
     */
    val callback: (Any?) -> Any = callback

    override fun invoke(response: NetResponse<Any>) {
        // The cost is reported before any check, with the response code and start, so failed and
        // successful responses are both measured.
        UnitedTechEventReporter.reportPageRequestCost(3, 0, "${response.code}", start)
        if (response.isSuccessful) {
            val data = response.body as GetAppDetailV1Rsp?
            if (data == null) {
                AppDetailLoader.logger.info("Get app detail info fail,data is null.")
                callback(null)
                return
            }
            // retcode 1001 is handled like a missing body: it is logged and answered with null.
            if (data.retcode == 1001) {
                AppDetailLoader.logger.info("Get app detail info fail,app not fount")
                callback(null)
                return
            }
            if (data.appDetail == null) {
                AppDetailLoader.logger.info("Get app detail info fail is null.")
                callback(null)
                return
            }
            // appDetail is serialized to JSON and parsed back as AppDetailInfo with Gson, so
            // fields are matched by their JSON names.
            callback(
                JsonUtils.fromJsonSafely(
                    JsonUtils.getGson(),
                    JsonUtils.toJsonSafely(
                        JsonUtils.getGson(),
                        data.appDetail
                    ),
                    AppDetailInfoProtos.AppDetailInfo::class.java
                )
            )
        } else {
            AppDetailLoader.logger.info("Get app detail info fail.")
            callback(null)
        }
    }
}

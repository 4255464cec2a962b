/*
 * Completes an app-detail request by turning the response into an AppDetailInfo and resuming the
 * waiting coroutine with it. A response without appDetail resumes with null. Otherwise the package
 * name is mapped to sourceTag in packageAliases, and the result is cached under sourceTag only
 * when it has a version and a positive asset size.
 */
package com.brilatia.aegon.utils.autodownload

import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetAppDetailV1Rsp
import components.NetResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AppDetailResponseHandler(
    val continuation: CancellableContinuation<AppDetailInfoProtos.AppDetailInfo?>,
    val sourceTag: String,
) : (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        // The cast throws ClassCastException if the body is of another type, while a null body
        // leads to resuming with null.
        val appDetail = (response.body as GetAppDetailV1Rsp?)?.appDetail
        if (appDetail == null) {
            PreRegisterAutoDownloadUtil.logger.info("appDetail is null")
            continuation.resume(null)
            return
        }

        PreRegisterAutoDownloadUtil.packageAliases[appDetail.packageName] = sourceTag
        // The two message types are converted by a JSON round trip through the shared Gson.
        val json = JsonUtils.toJsonSafely(JsonUtils.getGson(), appDetail)
        val appDetailInfo =
            JsonUtils.fromJsonSafely(JsonUtils.getGson(), json, AppDetailInfoProtos.AppDetailInfo::class.java)

        // 仅缓存 hasVersion 且 asset.size > 0 的 appDetail
        if (appDetail.hasVersion && (appDetail.asset?.size ?: 0L) > 0L) {
            PreRegisterAutoDownloadUtil.appDetailCache.put(sourceTag, appDetailInfo)
        }
        continuation.resume(appDetailInfo)
    }
}

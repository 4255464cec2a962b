/*
 * Handles the network response to one app's incremental-update request and stores that app's
 * result in the manager when allowed. A failed or empty response is ignored, and a response naming
 * any blacklisted package is dropped whole.
 */
package app.patchupdate

import com.brilatia.aegon.utils.AppLogger
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.tencent.trpcprotocol.projecta.incr_update_svr.incr_update_svr.nano.GetUpdateRsp
import components.NetResponse

/**
 * 响应回调，用于处理增量更新信息的响应
 */
class UpdateResponseCallback(
    patchUpdateManager: PatchUpdateManager,
    appDetailInfo: AppDetailInfoProtos.AppDetailInfo
): Function1<NetResponse<Any>, Unit> {

    /**
     * 增量更新管理器
     */
    private val manager = patchUpdateManager

    /**
     * 应用详细信息
     */
    private val appDetailInfo = appDetailInfo

    override fun invoke(responseInfo: NetResponse<Any>) {
        // The cast throws ClassCastException if the body is a non-null value of another type.
        val body = responseInfo.body as GetUpdateRsp?
        if (!responseInfo.isSuccessful || body == null) {
            return
        }
        AppLogger.d("PatchUpdateManager", "updatePatchUpdateResultList success")
        val updates = body.updates

        // 响应中包含待处理的包名时不更新结果
        PatchUpdateManager.pendingPackageNames.run {
            if (isNotEmpty() && any { updates.containsKey(it) }) {
                return
            }
        }

        // 构建增量更新管理器中的结果集合
        manager.run {
            // Only replaces an existing entry: if the map is empty or lacks this package, nothing
            // is added. A response without this package keeps the old result.
            if (updateResults.isNotEmpty() && updateResults.containsKey(appDetailInfo.packageName)) {
                updates[appDetailInfo.packageName]?.let {
                    updateResults.put(appDetailInfo.packageName, it)
                    AppLogger.d("PatchUpdateManager", "updatePatchUpdateResultList success: updateResult=$it")
                }
            }
        }
    }
}

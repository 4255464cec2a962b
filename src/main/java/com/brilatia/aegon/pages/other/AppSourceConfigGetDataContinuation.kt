/*
 * Gathers digests of the enabled apps in the installed-app cache and posts them to the
 * app_manager_source_config endpoint. The response becomes a map from package name to the entries
 * that carry a source config. That map is written to AppSourceConfig.sourceConfigCache and passed
 * to the listener only when non-empty. On success or failure the callback cancels
 * AppSourceConfig.scope, so getSourceConfig must have set it first.
 */
package com.brilatia.aegon.pages.other

import android.content.Context
import app.booster.task.AppUtils
import com.brilatia.aegon.app.model.AppDigestForUpdate
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.ResultResponseProtos.ResponseWrapper
import kotlinx.coroutines.cancel

object AppSourceConfigGetDataContinuation {

    fun getData(context: Context, listener: (map: HashMap<String, AppDetailInfo>) -> Unit) {
        val appDigestForUpdateList = mutableListOf<AppDigestForUpdate>()
        for (cacheAppInfo in AppUtils.getCachedAppInfoList(context)) {
            // A null entry returns at once. No request is sent, the listener is not called and the
            // scope is not cancelled.
            if (cacheAppInfo == null) {
                return
            }
            // Disabled apps are left out of the posted digest list.
            if (!cacheAppInfo.isEnabled) {
                continue
            }
            appDigestForUpdateList.add(AppDigestForUpdate.from(cacheAppInfo.getAppDigest(), cacheAppInfo.isSystemApp))
        }
        val url = NetworkApi.buildUrl("app/app_manager_source_config", null, null)
        NetworkApi.post(context, appDigestForUpdateList, url, GetDataCallback(listener))
    }

    private class GetDataCallback(listener: (map: HashMap<String, AppDetailInfo>) -> Unit) :
        NetworkApi.ResponseCallback {

        private val listener = listener

        override fun onSuccess(responseWrapper: ResponseWrapper) {
            val appUpdateResponse = responseWrapper.payload.appUpdateResponse
            val map = if (appUpdateResponse == null) {
                HashMap<String, AppDetailInfo>(0)
            } else {
                // Entries without a sourceConfig are dropped. If a package name repeats, the later
                // entry replaces the earlier one.
                val resultMap = HashMap<String, AppDetailInfo>(appUpdateResponse.size)
                for (info in appUpdateResponse) {
                    if (info.sourceConfig != null) {
                        resultMap[info.packageName] = info
                    }
                }
                resultMap
            }
            // An empty result leaves the previous cache unchanged and skips the listener.
            if (map.isNotEmpty()) {
                AppSourceConfig.sourceConfigCache = map
                listener.invoke(map)
            }
            // Cancelling here and in onFailure ends the scope that getSourceConfig launched the
            // request from.
            AppSourceConfig.scope.cancel()
        }

        override fun onFailure(status: String, msg: String) {
            AppSourceConfig.scope.cancel()
        }
    }
}

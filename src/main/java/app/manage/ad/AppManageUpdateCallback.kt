/*
 * Handles the response to one update-page ad request, identified by the request number it was
 * created with. It writes the converted cards into AppManageUpdateAdManager.
 */
package app.manage.ad

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import components.NetResponse
import app.ads2.NativeAdUtils

class AppManageUpdateCallback(
    val requestId: Int
) : (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        // Locks the manager object, the same monitor that the manager's own synchronized blocks
        // use. A stale response leaves loading as it is.
        synchronized(AppManageUpdateAdManager) {
            // A newer request has been started; this response is stale
            if (requestId != AppManageUpdateAdManager.requestCount) {
                return
            }
            AppManageUpdateAdManager.loading = false
        }

        val result = response.body as CommonCardData?
        val items = result?.data
        // An empty result is logged with its code and message, and the earlier cards and load time
        // stay in place.
        if (result == null || items == null || items.isEmpty()) {
            AppManageUpdateAdManager.logger.info("getAppManageUpdateNative failed, data is null,code=" + response.code + ", msg=" + response.message)
            return
        }

        val marker = z0_2.g("app_arrange_list")
        // The module's map holds the native ads loaded for the list, by ad key.
        @Suppress("UNCHECKED_CAST")
        val finalItems = items.indices.map { i -> AppCardData.fromNewCommonCardItem(items[i], marker as MutableMap<String, NativeAdUtils>) }
        // Storing the load time and clearing needRefresh restarts the freshness window.
        AppManageUpdateAdManager.appCards = finalItems
        AppManageUpdateAdManager.lastLoadTime = System.currentTimeMillis()
        AppManageUpdateAdManager.needRefresh = false
    }
}

/*
 * Loads the ads for the app update list and holds them as shared state. loadUpdateAd checks a
 * remote switch and a 25-minute freshness window. It then sends a get_update_page_ad request,
 * guarded by the loading flag and tagged with a new request number. AppManageUpdateCallback
 * compares that number, clears loading and stores the cards and load time, while a failure only
 * clears loading. Reads and writes of loading and requestCount go through this object's lock,
 * which the callback uses too.
 */
package app.manage.ad

import com.brilatia.aegon.app.newcard.model.AppCardData
import com.synetix.components.clientupdatev2.EventCardFactory
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.ModuleSdkAdInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import app.config3.RainbowConfigManager
import app.ads2.PlacementConfig
import logging.Logger
import java.io.File
import utils.CommonUtils

object AppManageUpdateAdManager {
    val logger = Logger("AppManageUpdateAdManager")

    /**
     * Replaced as a whole by AppManageUpdateCallback on a successful, current response.
     */
    var appCards: List<AppCardData> = emptyList()
    /**
     * Bumped once per sent request. A response whose number differs from this is ignored.
     */
    var requestCount = 0
    /**
     * Set before a request and cleared by a current response or by failure, so any load attempted
     * meanwhile returns at once.
     */
    var loading = false
    var lastLoadTime = 0L
    /**
     * Forces a reload inside the freshness window. The callback resets it after storing cards.
     */
    var needRefresh = false

    /** Set once the update list has placed the ad cards among its rows (AppUpdatesFragment). */
    var adsInserted = false

    /**
     * The update page's ad placement: whether the list filters its ad cards (filterSwitch), the
     * apps whose cards it skips and the ad slots it leaves empty.
     */
    fun config(): PlacementConfig = AppManageAdManager.getPlacementConfig(true) ?: PlacementConfig()

    private val cacheHolder = lazy { Cache() }
    private val viewModelHolder = lazy { ::loadUpdateAd }

    fun getCache() = cacheHolder.value

    class Cache {
        var timestamp = 0L
        val loadedPages = hashSetOf<Int>()
        val loadedKeys = hashSetOf<String>()

        companion object {
            private val cacheDir by lazy { File(CommonUtils.cacheDir, "app_manage_update_ad_manager").apply { mkdirs() } }
        }
    }

    private fun loadUpdateAd() {
        // Any value other than 1, including none, disables loading.
        val switch = RainbowConfigManager.getConfig("appUpdateNativeAdSwitch")
        if (switch != "1") return

        // Loaded cards stay valid for 25 minutes unless a refresh is requested
        if (appCards.isNotEmpty()) {
            // For cards loaded at t, a call at t + 1,400,000 ms returns, while one at t +
            // 1,600,000 ms reloads. With no cards yet, the window is ignored.
            if (!needRefresh && System.currentTimeMillis() - lastLoadTime <= 25 * 60 * 1000) {
                return
            }
        }

        // Check and set happen under one lock, so two callers cannot both start a request.
        synchronized(this) {
            if (loading) {
                return
            }
            loading = true
        }
        val currentRequestId = synchronized(this) {
            requestCount++
            requestCount
        }

        z0_2.f("app_arrange_list")
        // Requests page 0 with size 10 and one empty SDK ad slot.
        val pageSdkAdInfo = PageSdkAdInfo()
        pageSdkAdInfo.moduleAds = arrayOfNulls<ModuleSdkAdInfo>(1)
        val builder = EventCardFactory.newBuilder("get_update_page_ad", "command")
        builder.command = "get_update_page_ad"
        builder.putParam(0, "page_no")
        builder.putParam("10", "page_size")
        builder.putParam(pageSdkAdInfo, "sdk_ads")
        builder.onResponse(CommonCardData::class.java, AppManageUpdateCallback(currentRequestId))
        builder.onFailure { _, _ ->
            synchronized(AppManageUpdateAdManager) {
                loading = false
            }
        }
        builder.execute()
    }
}

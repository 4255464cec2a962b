/*
 * Builds and sends one tracking event for an ad request. reportAdRequest flattens a page's SDK ad
 * info into a parameter map and passes it to UnitedTechEventReporter under "AppAdRequest", using a
 * private extension to label each module's position.
 */
package app.ads.report

import app.report.event.UnitedTechEventReporter
import com.tencent.trpcprotocol.projecta.common.common_card.nano.ModuleSdkAdInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo

object AdRequestReporter {
    /**
     * 广告请求打点事件
     */
    fun reportAdRequest(
        scene: Long,
        moduleName: String,
        modelType: Int,
        pageIndex: Int,
        info: PageSdkAdInfo?,
    ) {
        // sdk_count adds up the ad counts of all modules, and a module with no ads list counts as
        // 0, so modules holding 2 and 3 ads give 5. When info or its module list is null, the
        // value is null rather than 0.
        val params = mapOf(
            "recommend_id" to "",
            "is_ad" to 7,
            "scene" to scene,
            "module_name" to moduleName,
            "model_type" to modelType,
            "page_index" to pageIndex,
            "sdk_count" to info?.moduleAds?.map { it?.ads?.size ?: 0 }?.sum(),
            "sdk_info" to (info?.moduleAds?.joinToString(";") { it.valueMapper } ?: ""),
        )

        UnitedTechEventReporter.reportEvent("AppAdRequest", params)
    }

    /**
     * Positions 1, 2 and 4 get a "pos" prefix and any other position is written as the bare
     * number, so modules at positions 3 and 1 give "3;pos1".
     */
    private val ModuleSdkAdInfo.valueMapper
        get() = when (this.pos) {
            1 -> "pos1"
            2 -> "pos2"
            4 -> "pos4"
            else -> this.pos.toString()
        }
}

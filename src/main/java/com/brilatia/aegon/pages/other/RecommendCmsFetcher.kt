/*
 * Builds the recommended-apps VL page request for one app, sending page ad info with a single
 * moduleAds slot. It converts the returned cards to CMS entities, or returns an empty list when no
 * card list comes back.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.aegon.network.ApiReqUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.ModuleSdkAdInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano.VLPageRequest
import app.util2.GsonUtils
import app.comment.ui.VlCardConverter

class RecommendCmsFetcher(private val appDetailInfo: AppDetailInfo) {
    suspend fun fetch(): List<CmsItemEntity> {
        val vlPageRequest = VLPageRequest()

        z0_2.f("recommend_app")
        val pageSdkAdInfo = PageSdkAdInfo()
        // This is a one-element array holding null. Unlike the related-apps fetch, moduleAds is
        // always set here before serializing.
        pageSdkAdInfo.moduleAds = arrayOfNulls<ModuleSdkAdInfo>(1)
        val adsInfoStr = GsonUtils.toJson2(pageSdkAdInfo)
        vlPageRequest.pageParams = hashMapOf(
            "page_type" to "detail",
            "page_id"  to 'a' + "pp_recommend",
            "caller_id" to "2000005",
            "platform_id" to "3",
            "package_name" to appDetailInfo.packageName,
            "sdk_ads_str" to adsInfoStr
        )
        val vlPage = ApiReqUtils.getVlPage(vlPageRequest)
        val vlCards = vlPage?.cardList ?: return emptyList()
        // This differs from the related-apps fetch by passing true and 6007L to the converter.
        return VlCardConverter.buildVlCards(vlCards, true, 6007L).filterIsInstance<CmsItemEntity>()
    }
}

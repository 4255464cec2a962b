/*
 * Requests the related-apps VL page for one app's detail screen and turns the returned cards into
 * CMS list entities. A missing page or card list gives an empty list rather than an error.
 */
package com.brilatia.aegon.pages.other

import app.cms.CmsItemEntity
import com.brilatia.aegon.network.ApiReqUtils
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.common_card.nano.PageSdkAdInfo
import com.tencent.trpcprotocol.projecta.vl_scene_service.vl_scene_service.nano.VLPageRequest
import app.util2.GsonUtils
import app.comment.ui.VlCardConverter

class CmsDataFetcher(private val appDetailInfo: AppDetailInfo) {
    suspend fun fetch(): List<CmsItemEntity> {
        val vlPageRequest = VLPageRequest()
        val sdkAdInfo = PageSdkAdInfo()
        // The ad info is serialized only when moduleAds is non-null; otherwise the parameter is an
        // empty string.
        val adsInfoStr = if (sdkAdInfo.moduleAds!=null) GsonUtils.toJson2(sdkAdInfo) else ""
        vlPageRequest.pageParams = hashMapOf(
            "page_type" to "detail",
            "page_id"  to 'a' + "pp_relate",
            "caller_id" to "2000005",
            "platform_id" to "3",
            "package_name" to appDetailInfo.packageName,
            "sdk_ads_str" to adsInfoStr
        )
        val vlPage = ApiReqUtils.getVlPage(vlPageRequest)
        val vlCards = vlPage?.cardList ?: return emptyList()
        return VlCardConverter.buildVlCards(vlCards,false, 10001L).filterIsInstance<CmsItemEntity>()
    }
}

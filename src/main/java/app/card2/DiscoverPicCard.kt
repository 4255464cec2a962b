package app.card2

import app.card5.CardDef
import app.detailbanner.AppBannerInfo
import com.brilatia.aegon.app.newcard.model.AppCardData
import android.content.Context

/**
 * 图片卡片: the first app's banner picture as the cover, over the base card's app info.
 */
class DiscoverPicCard(context: Context, cardDef: CardDef) : DiscoverVideoPicBaseCard(context, cardDef) {

    override fun getCoverUrl(data: AppCardData): String {
        val appInfo = data.data.firstOrNull() ?: return ""
        return AppBannerInfo.from(appInfo).bannerUrl
    }

    override fun hasAppInfo(data: AppCardData): Boolean {
        return data.data.isNotEmpty()
    }
}

/*
 * Gives a banner-focused view of app detail info. Only videoSource and bannerUrl are kept as
 * properties, and the icon, description and package are plain constructor parameters. Null input
 * gives a null video source and empty strings. Otherwise missing fields become empty strings, and
 * the icon tries the original URL first, then the thumbnail.
 */
package app.detailbanner

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.google.android.gms.internal.ads.BannerVideoSource

class AppBannerInfo(
    val videoSource: BannerVideoSource?,
    val bannerUrl: String,
    iconUrl: String,
    desc: String,
    packageName: String
) {

    companion object Factory {
        fun from(appDetailInfo: AppDetailInfoProtos.AppDetailInfo?): AppBannerInfo {
            if ( appDetailInfo == null) {
                return AppBannerInfo(null, "", "", "", "")
            }
            // With non-null input a BannerVideoSource is always built, even when the play URL is
            // missing.
            return AppBannerInfo(
                BannerVideoSource(appDetailInfo.banerVideo?.playUrl ?: ""),
                appDetailInfo.banner?.original?.url ?: "",
                appDetailInfo.icon?.original?.url ?: appDetailInfo.icon?.thumbnail?.url ?: "",
                appDetailInfo.descriptionShort ?: "",
                appDetailInfo.packageName ?: ""
            )
        }
    }

}

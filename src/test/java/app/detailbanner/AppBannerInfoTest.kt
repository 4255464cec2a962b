/*
 * Checks AppBannerInfo.from, which reads the banner video and banner image URL out of an
 * AppDetailInfo proto and substitutes empty values when the app or its parts are missing.
 */
package app.detailbanner

import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.ImageInfoProtos
import com.brilatia.proto.nano.TubeInfoProtos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AppBannerInfoTest {

    @Test
    fun bannerOfAnAppCarriesItsVideoAndBannerImage() {
        val info = AppDetailInfoProtos.AppDetailInfo()
        // banerVideo is the proto field as it is spelled; its playUrl is what the banner's
        // videoSource exposes as b.
        info.banerVideo = TubeInfoProtos.TubeInfo().apply { playUrl = "https://v.example/1.mp4" }
        info.banner = BannerImageProtos.BannerImage().apply {
            original = ImageInfoProtos.ImageInfo().apply { url = "https://i.example/banner.jpg" }
        }

        // The image URL comes from the banner's original image.
        val banner = AppBannerInfo.from(info)

        assertEquals("https://v.example/1.mp4", banner.videoSource?.b)
        assertEquals("https://i.example/banner.jpg", banner.bannerUrl)
    }

    @Test
    fun missingAppOrPartsGiveEmptyValues() {
        // With no app at all, videoSource is null while bannerUrl is an empty string.
        val none = AppBannerInfo.from(null)
        assertNull(none.videoSource)
        assertEquals("", none.bannerUrl)

        // An empty proto still yields a videoSource, but with an empty b, and an empty bannerUrl.
        val bare = AppBannerInfo.from(AppDetailInfoProtos.AppDetailInfo())
        assertEquals("", bare.videoSource?.b)
        assertEquals("", bare.bannerUrl)
    }
}

/*
 * Checks where LottieNetworkCache writes a downloaded animation, and that the stream's bytes are
 * written unchanged.
 */
package lottie.network.cache

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LottieNetworkCacheTest {
    @Test
    fun aDownloadIsWrittenUnderItsTempNameInTheCacheFolder() {
        val context = RuntimeEnvironment.getApplication()
        val cache = LottieNetworkCache(context)

        val file = cache.writeToCache("https://a.com/x", ByteArrayInputStream("{\"v\":1}".toByteArray()), AnimationFormat.JSON)

        assertEquals(File(File(context.cacheDir, "lottie_network_cache"), "lottie_cache_httpsacomx.temp.json"), file)
        assertEquals("{\"v\":1}", file.readText())
    }
}

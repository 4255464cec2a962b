/*
 * Checks that when ArticleVerticalAdapter rebinds a holder to a new article, a slow image load for
 * the holder's earlier article does not overwrite the new banner. A LoopbackApi serves two PNGs by
 * path, and "old.png" blocks its handler on a latch, so the first bind's request stays in flight
 * while the second one completes. After the test releases the late image, a separate ImageLoader
 * request for the same URL acts as a marker: once its listener fires, the test asserts the holder
 * still shows the very same drawable.
 */
package com.brilatia.aegon.app.newcard.impl

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.image.ImageLoader
import com.brilatia.aegon.utils.ThemeUtils
import com.bumptech.glide.load.engine.GlideException
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.article_info.nano.ArticleInfo
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.BannerImage
import com.tencent.trpcprotocol.projecta.common.bannerimage.nano.ImageInfo
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArticleVerticalAdapterTest {
    /**
     * A PNG of the given width and a height of 10; widths 21 and 33 keep the two banners apart.
     */
    private fun png(width: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    // The first article's banner is held back until the test lets it go; the second's comes at once.
    private val release = CountDownLatch(1)
    private val api = LoopbackApi(emptyMap(), mapOf(
        "old.png" to { _ -> LoopbackApi.Reply(200, png(21)).also { release.await(10, TimeUnit.SECONDS) } },
        "new.png" to { _ -> LoopbackApi.Reply(200, png(33)) },
    ))

    @After
    fun tearDown() {
        // countDown on a latch already at zero does nothing, so this is harmless after the test's
        // own release and frees a handler still waiting if the test failed earlier.
        release.countDown()
        api.close()
    }

    private fun article(image: String) = ArticleInfo().apply {
        title = image
        // The banner's original URL points at the loopback server, e.g. "<api.url>/old.png".
        banner = BannerImage().apply { original = ImageInfo().apply { url = "${api.url}/$image" } }
    }

    /** A row rebound while its earlier banner is still loading keeps the banner of the article it now shows. */
    @Test
    fun aLateBannerOfTheRowsEarlierArticleDoesNotReplaceItsCurrentOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ArticleVerticalAdapter()
        adapter.updateData(listOf(article("old.png"), article("new.png")), emptyList())
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)

        // Binding position 0 and then position 1 to the same holder rebinds it while the request
        // for the first banner is still held by the latch.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Only "new.png" can have arrived at this point, because "old.png" is still blocked on the
        // server.
        api.waitUntil { holder.imageView.drawable != null }
        val current = holder.imageView.drawable
        assertNotNull(current)

        // The held banner now arrives; a second request for it is told after the row's own one.
        release.countDown()
        var told = false
        // Both callbacks set told, so a failed load also ends the wait instead of running into the
        // timeout.
        ImageLoader.preloadWithListener(activity, "${api.url}/old.png",
            ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(2, activity)), object : ImageLoader.LoadListener {
                override fun onResourceReady(drawable: Drawable?) { told = true }
                override fun onLoadFailed(error: GlideException?) { told = true }
            })
        api.waitUntil { told }
        // assertSame compares identity, so any replacement drawable fails the test, even one that
        // looks alike.
        assertSame(current, holder.imageView.drawable)
    }
}

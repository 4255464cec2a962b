/*
 * Checks ImageThumbnailLoader, a Glide model loader that claims MediaStore image content URIs and
 * builds load data only for requests no larger than thumbnail size.
 */
package app.imageload

import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.load.Options
import com.bumptech.glide.signature.ObjectKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageThumbnailLoaderTest {
    private val loader = ImageThumbnailLoader(RuntimeEnvironment.getApplication())
    private val image = Uri.parse("content://media/external/images/media/7")

    @Test
    fun servesMediaStoreImagesOnlyAtThumbnailSize() {
        // Only image URIs under MediaStore are handled; video URIs and web URLs are left alone.
        assertTrue(loader.handles(image))
        assertFalse(loader.handles(Uri.parse("content://media/external/video/media/7")))
        assertFalse(loader.handles(Uri.parse("https://example.org/a.png")))

        // A 512 by 384 request gets load data keyed by the URI itself.
        val data = loader.buildLoadData(image, 512, 384, Options())
        assertNotNull(data)
        assertEquals(ObjectKey(image), data!!.sourceKey)
        // Larger than a thumbnail, or the original size: left to the other loaders.
        assertNull(loader.buildLoadData(image, 513, 100, Options()))
        // Int.MIN_VALUE is Glide's marker for the original size, which this loader turns down.
        assertNull(loader.buildLoadData(image, Int.MIN_VALUE, Int.MIN_VALUE, Options()))
    }
}

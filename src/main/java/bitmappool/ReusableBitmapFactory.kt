/*
 * Creates bitmaps for the image pipeline by taking a recycled Bitmap of the needed byte size from
 * the pool, reshaping it to the requested width, height and config, and wrapping it in a reference
 * tied back to that pool.
 */
package bitmappool

import android.annotation.TargetApi
import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imageutils.BitmapUtil

@TargetApi(21)
class ReusableBitmapFactory(
        val bitmapPool: BitmapPool,
        val closeableReferenceFactory: CloseableReferenceFactory
) : PlatformBitmapFactory() {
    override fun createBitmapInternal(
            width: Int,
            height: Int,
            bitmapConfig: Bitmap.Config
    ): CloseableReference<Bitmap> {
        val size = BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig)
        var bitmap = bitmapPool.get(size)
        // Throws IllegalStateException when the pooled buffer is too small; for example, 100 by 50
        // ARGB_8888 needs 100 * 50 * 4 = 20000 bytes.
        check(bitmap.allocationByteCount >= width * height * BitmapUtil.getPixelSizeForBitmapConfig(bitmapConfig))
        bitmap.reconfigure(width, height, bitmapConfig)
        return closeableReferenceFactory.create(bitmap, bitmapPool)
    }
}

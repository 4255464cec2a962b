package bitmappool

import android.annotation.TargetApi
import android.graphics.Bitmap
import com.facebook.imagepipeline.core.CloseableReferenceFactory
import oi.BitmapPool
import ti.BitmapUtils
import wg.CloseableReference

@TargetApi(21)
class ReusableBitmapFactory(
        val bitmapPool: BitmapPool,
        val closeableReferenceFactory: CloseableReferenceFactory
) : BitmapFactoryBase() {
    // 上面是主构造函数
    override fun createBitmap(
            width: Int,
            height: Int,
            bitmapConfig: Bitmap.Config
    ): CloseableReference<Bitmap> {
        val size = BitmapUtils.getSizeInBytes(width, height, bitmapConfig)
        var bitmap = bitmapPool.get(size) as Bitmap
        // Throws IllegalStateException if the pooled bitmap's allocation cannot hold width *
        // height pixels at this config, before reconfigure is attempted.
        check(bitmap.allocationByteCount >= width * height * BitmapUtils.getBytesPerPixel(bitmapConfig))
        bitmap.reconfigure(width, height, bitmapConfig)
        // The pool is passed as releaser, so closing the reference returns the bitmap to
        // bitmapPool.
        return CloseableReference.of(bitmap, bitmapPool, closeableReferenceFactory.a)
    }
}

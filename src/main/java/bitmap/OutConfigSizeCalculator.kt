package bitmap

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer

/**
 * Calculates the size of an image using only [BitmapFactory.Options.outConfig],
 * falling back to ARGB_8888 when it is not set.
 */
@TargetApi(Build.VERSION_CODES.O)
class OutConfigSizeCalculator(
    bitmapPool: BitmapPool,
    maxNumThreads: Int,
    decodeBuffers: Pools.SynchronizedPool<ByteBuffer>,
) : DefaultDecoder(bitmapPool, maxNumThreads, decodeBuffers) {
  /**
   * A null outConfig is sized as ARGB_8888, so a missing config never stops the size calculation.
   */
  override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
    return BitmapUtil.getSizeInByteForBitmap(
        width,
        height,
        options.outConfig ?: Bitmap.Config.ARGB_8888,
    )
  }
}

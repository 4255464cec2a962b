/*
 * A DefaultDecoder variant that sizes bitmaps from inPreferredConfig alone and ignores outConfig.
 * For example, 100x100 at ARGB_8888 gives 40000 bytes.
 */
package bitmap

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.util.Pools
import com.facebook.imagepipeline.memory.BitmapPool
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imageutils.BitmapUtil
import java.nio.ByteBuffer

/**
 * Calculates the size of an image using only [BitmapFactory.Options.inPreferredConfig].
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PreferredConfigSizeCalculator(
    bitmapPool: BitmapPool,
    maxNumThreads: Int,
    decodeBuffers: Pools.SynchronizedPool<ByteBuffer>,
) : DefaultDecoder(bitmapPool, maxNumThreads, decodeBuffers) {
  override fun getBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
    // checkNotNull throws IllegalStateException when inPreferredConfig is null; unlike the
    // outConfig variant, there is no ARGB_8888 fallback.
    return BitmapUtil.getSizeInByteForBitmap(
        width,
        height,
        checkNotNull(
            options.inPreferredConfig,
        ),
    )
  }
}

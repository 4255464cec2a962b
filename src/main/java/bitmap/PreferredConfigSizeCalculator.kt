package bitmap

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import imagepipeline.BitmapPool
import imageutils.BitmapUtils
import pool.Pool
import java.nio.ByteBuffer

/**
 * Calculates the size of an image using only [BitmapFactory.Options.inPreferredConfig].
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class PreferredConfigSizeCalculator(
    bitmapPool: BitmapPool,
    pool: Pool<ByteBuffer>,
    decodeFlags: DecodeFlags,
) : BitmapDecoderBase(bitmapPool, pool, decodeFlags) {
  /**
   * Throws IllegalStateException when inPreferredConfig is null rather than assuming a default
   * config.
   */
  override fun calculateBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
    return BitmapUtils.getSizeInBytes(
        width,
        height,
        checkNotNull(
            options.inPreferredConfig,
        ),
    )
  }
}

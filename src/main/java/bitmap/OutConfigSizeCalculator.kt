package bitmap

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import imagepipeline.BitmapPool
import imageutils.BitmapUtils
import pool.Pool
import java.nio.ByteBuffer

/**
 * Calculates the size of an image using only [BitmapFactory.Options.outConfig],
 * falling back to ARGB_8888 when it is not set.
 */
@TargetApi(Build.VERSION_CODES.O)
class OutConfigSizeCalculator(
    bitmapPool: BitmapPool,
    pool: Pool<ByteBuffer>,
    decodeFlags: DecodeFlags,
) : BitmapDecoderBase(bitmapPool, pool, decodeFlags) {
  /**
   * A null outConfig is sized as ARGB_8888, so a missing config never stops the size calculation.
   */
  override fun calculateBitmapSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
    return BitmapUtils.getSizeInBytes(
        width,
        height,
        options.outConfig ?: Bitmap.Config.ARGB_8888,
    )
  }
}

package bitmap

import android.graphics.Bitmap
import android.graphics.ColorSpace
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.common.references.CloseableReference

/**
 * decode always returns a reference. decodeWithColorSpace may return null, and callers must handle
 * that.
 */
interface ImageDecoder2 {
  // API for decoding with a color space (only available on Android O)
  fun decodeWithColorSpace(
      encodedImage: EncodedImage,
      bitmapConfig: Bitmap.Config,
      maxBitmapSize: Int,
      colorSpace: ColorSpace,
  ): CloseableReference<Bitmap>?

  // API for decoding without a color space
  fun decode(
      encodedImage: EncodedImage,
      bitmapConfig: Bitmap.Config,
  ) : CloseableReference<Bitmap>
}

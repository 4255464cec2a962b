/*
 * Groups unrelated helpers: two interface methods that return newly built objects, plus static
 * utilities for logging, formatting a notice, toasts and decode sample sizes. computeSampleSize
 * compares the requested resize box with the rotation-corrected image size, converts that ratio
 * into a sample size (powers of two for JPEG, whole numbers otherwise), then raises it until the
 * longest side fits the size limit.
 */
package app.image2

import android.content.Context
import android.util.Log
import com.facebook.imageformat.DefaultImageFormats as ImageFormats
import com.facebook.imagepipeline.common.RotationOptions as ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.EncodedImage
import app.logging.LogPrinter
import app.logging.Logger2
import java.lang.Math as MathUtils
import com.facebook.common.internal.Preconditions
import com.brilatia.aegon.utils.ToastUtils
import com.google.android.gms.internal.consent_sdk.m1_2
import com.google.android.gms.internal.consent_sdk.n1_2
import com.google.android.gms.internal.consent_sdk.u0_2
import com.google.android.gms.internal.consent_sdk.v0_2
import com.google.gson.internal.h_2
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.NoticeInfo
import java.util.LinkedHashSet
import kotlin.math.max
import kotlin.math.pow

/** Fresco's EncodedImage spells it parseMetaData. */
private fun EncodedImage.parseMetadata() = parseMetaData()

class ErrorReporter : m1_2<Any>, h_2<Any> {

    // Each call hands out a new, empty LinkedHashSet.
    override fun d():Any{
        return LinkedHashSet<Any?>()
    }

    override fun zza_2():Any{
        val provided:u0_2 = v0_2.b
        Preconditions.checkNotNull(provided)
        return n1_2(provided)
    }

    companion object {

        @JvmField
        var measurement:Any? = null

        @JvmStatic
        fun formatNoticeInfo(noticeInfo:NoticeInfo):String {
            // Joins the notice fields with commas, except for a plain space before point.
            return "${noticeInfo.icon}, ${noticeInfo.content}, ${noticeInfo.jumpUrl}, ${noticeInfo.taskId} ${noticeInfo.point}"
        }

        @JvmStatic
        fun logError(level:String,message:String?){
            // Logs at error level, folding the level string into the tag.
            Log.e("SecurityComp10200303: $level",message)
        }

        @JvmStatic
        fun Context.validateContent(content:String){
        }

        @JvmStatic
        fun computeSampleSize(rotationOptions:ImageDecodeOptions, resizeOptions:ResizeOptions?,encodedImage:EncodedImage, sampleStrategy:Int):Int {
            // Invalid images get a sample size of 1, meaning no downsampling.
            if (!EncodedImage.isValid(encodedImage)) {
                return 1
            }
            check(EncodedImage.isValid(encodedImage))
            // Without a positive resize box or a known image size the ratio is 1.0, so only the
            // size-limit loop below can shrink the image.
            val ratio = if (resizeOptions != null && resizeOptions.height > 0 && resizeOptions.width > 0 &&
                encodedImage.also { it.parseMetadata() }.width != 0 &&
                encodedImage.also { it.parseMetadata() }.height != 0) {
                // A rotation of -1 means the angle is taken from the image metadata
                val rotationAngle = if (!rotationOptions.useImageMetadata()) 0 else {
                    encodedImage.parseMetadata()
                    val angle = encodedImage.rotationAngle
                    check(angle == 0 || angle == 90 || angle == 180 || angle == 270)
                    angle
                }
                // At 90 or 270 degrees width and height swap, so the box is compared against the
                // image as displayed.
                val isSwapDimensions = rotationAngle == 90 || rotationAngle == 270
                encodedImage.parseMetadata()
                val actualImageWidth = if (isSwapDimensions) encodedImage.height else encodedImage.width
                encodedImage.parseMetadata()
                val actualImageHeight = if (isSwapDimensions) encodedImage.width else encodedImage.height
                val widthRatio = resizeOptions.width.toFloat() / actualImageWidth
                val heightRatio = resizeOptions.height.toFloat() / actualImageHeight
                // The larger ratio wins so neither side drops below the request; a 400x300 box on
                // a 1600x900 image gives 0.25 and 0.333, so 0.333.
                val downsampleRatio = MathUtils.max(widthRatio, heightRatio)
                val logMessage = "Downsample - Specified size: %dx%d, image size: %dx%d ratio: %.1f x %.1f, ratio: %.3f"
                val logArgs = arrayOf(
                    resizeOptions.width,
                    resizeOptions.height,
                    actualImageWidth,
                    actualImageHeight,
                    widthRatio,
                    heightRatio,
                    downsampleRatio
                )
                if (Logger2.logger.isLoggable(2)) {
                    LogPrinter.println(2, "DownsampleUtil", String.format(null, logMessage, *logArgs))
                }
                downsampleRatio
            } else 1.0f
            encodedImage.parseMetadata()
            val idealSampleRatio = when {
                // JPEG sample sizes grow in powers of two
                encodedImage.imageFormat === ImageFormats.JPEG -> if (ratio > 1.0f / 1.5f) 1 else {
                    var ret = 2
                    while (true) {
                        val inverse = 1.0 / (ret * 2)
                        // Doubling stops once 1/(2·ret)·4/3 fits under the ratio: for ratio 0.25,
                        // ret 2 gives 0.333 and fails, ret 4 gives 0.167 and returns 4.
                        if (inverse + inverse * 0.33333334f <= ratio) {
                            break
                        }
                        ret *= 2
                    }
                    ret
                }
                else -> if (ratio > 2.0f / 3) 1 else {
                    var ret = 2
                    while (true) {
                        // Returns one less than the first ret passing the test: ratio 0.4 fails at
                        // 2 (0.667), passes at 3 (0.389), giving 2.
                        if (1.0 / ret + 1.0 / (ret.toDouble().pow(2) - ret) * 0.33333334f <= ratio) {
                            break
                        }
                        ret++
                    }
                    ret - 1
                }
            }
            encodedImage.parseMetadata()
            val int = encodedImage.height
            encodedImage.parseMetadata()
            val baseDimension = max(int, encodedImage.width)
            // The limit is the resize box's maxBitmapSize, or sampleStrategy when no box is given.
            val ret = if (resizeOptions != null) resizeOptions.maxBitmapSize.toFloat() else sampleStrategy.toFloat()
            var step = idealSampleRatio
            // Keeps stepping (doubling for JPEG, +1 otherwise) while the longest side divided by
            // the sample still exceeds the limit; integer division makes 4000/3 count as 1333.
            while ((baseDimension / step) > ret) {
                encodedImage.parseMetadata()
                val big = encodedImage.imageFormat === ImageFormats.JPEG
                step = if (big) step * 2 else step + 1
            }
            return step
        }

        @JvmStatic
        fun Context.showMessage(message:String){
            ToastUtils.show(this,0,message)
        }
    }
}

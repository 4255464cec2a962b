/*
 * Applies a card background string to a view in one of three forms and returns the autoBlackText
 * flag. A string accepted by q0_2.e becomes a ColorDrawable. An http URL is loaded with Glide
 * through CardBackgroundTransformation, configured by the BackgroundConfig that
 * parseBackgroundConfig reads from the URL's bg_conf parameter. A gradient: string becomes a
 * GradientDrawable. Any other string, or a failing gradient, clears the background. Layout
 * direction is read from LocaleDirectionUtils both when loading and when transforming, and it also
 * goes into the URL and the disk cache key.
 */
package app.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.image.ViewTargetWrapper
import app.log.logError
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.android.gms.measurement.internal.q0_2
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

object CardBackgroundHelper {
    /**
     * Returns true only from the http branch, unless bg_conf sets hollowBtn to a nonzero value. A
     * missing or unparseable bg_conf falls back to the defaults, so it also yields true. Color,
     * gradient and cleared backgrounds all return false.
     */
    @JvmStatic
    fun setCardBackground(view: View, background: String): Boolean {
        var autoBlackText = false
        // q0_2.e is checked first, so a string it accepts never reaches the http or gradient
        // branches.
        if (q0_2.e(background)) {
            val color = q0_2.b(background)
            view.background = ColorDrawable(color)
        } else if (background.startsWith("http")) {
            val backgroundConfig = parseBackgroundConfig(background) ?: BackgroundConfig()

            // The _rtl_ parameter makes LTR and RTL loads different URLs, so Glide caches them
            // apart. A URL with no query gets ?_rtl_=0 in LTR, and one that already has a query
            // gets &_rtl_=0.
            Glide.with(view)
                .load(
                    background + (
                            if (background.contains("?")) "&_rtl_="
                            else "?_rtl_="
                            )
                            + (if (LocaleDirectionUtils.isRtlLocale()) 1 else 0)
                )
                .transform(
                    CardBackgroundTransformation(
                        backgroundConfig.gravity,
                        backgroundConfig.fitWidth,
                        backgroundConfig.autoMirrored
                    )
                )
                .into(ViewTargetWrapper(view))
            autoBlackText = !backgroundConfig.hollowBtn
        } else if (background.startsWith("gradient:")) {
            try {
                // Example: gradient:LEFT_RIGHT,c1,c2 splits into three parts, the orientation name
                // followed by two color strings.
                val colors = background.substring("gradient:".length).split(",")
                // Fewer than three parts means fewer than two colors, so the background is cleared
                // and false is returned.
                if (colors.size < 3) {
                    view.background = null
                    return autoBlackText
                }

                // valueOf needs an exact enum name such as TOP_BOTTOM; any other name throws and
                // ends in the catch below.
                val colorStyle = GradientDrawable.Orientation.valueOf(colors.get(0).trim())
                val colorCount = colors.size - 1

                // RTL 下颜色顺序反转
                val gd = GradientDrawable(
                    colorStyle, IntArray(colorCount).apply {
                        // LTR reads parts 1..colorCount in order, while RTL reads backwards from
                        // the last part. For example, with three parts, index 0 takes part 2 and
                        // index 1 takes part 1. Part 0, the orientation, is never read as a color.
                        for (index in 0 until colorCount) {
                            this[index] = q0_2.b(
                                colors.get(
                                    if (LocaleDirectionUtils.isRtlLocale()) colors.size - index - 1 else index + 1
                                ).trim()
                            )
                        }
                    }
                )
                gd.isAutoMirrored = true
                view.background = gd
            } catch (e: Exception) {
                // An exception from the orientation name or from a color string clears whatever
                // background the view had, then is logged.
                view.background = null
                e.logError()
            }
        } else {
            // Strings matching none of the forms clear the background.
            view.background = null
        }

        return autoBlackText
    }

    /**
     * Returns null for non-http strings, URLs okhttp cannot parse, URLs without a bg_conf query
     * parameter, and bg_conf values that are not a JSON object (the last case is logged). Once the
     * JSON parses, every field has a default.
     */
    @JvmStatic
    @SuppressLint("RtlHardcoded")
    fun parseBackgroundConfig(background: String): BackgroundConfig? {
        if (!background.startsWith("http")) {
            return null
        }

        return try {
            val httpUrl = background.toHttpUrlOrNull() ?: return null
            val bgConf = httpUrl.queryParameter("bg_conf") ?: return null
            val confJson = JSONObject(bgConf)

            var gravity = Gravity.END
            // A missing autoMirrored reads as -1, so mirroring stays on unless the JSON gives
            // exactly 0.
            val autoMirrored = confJson.optInt("autoMirrored", -1) != 0
            // fitWidth, like hollowBtn below, is on only when the key is present and nonzero; a
            // non-numeric value reads as 0.
            val fitWidth = confJson.has("fitWidth") && confJson.optInt("fitWidth") != 0
            // An absent or unrecognized gravity keeps END. START and END are resolved against the
            // locale later, in transform.
            when (confJson.optString("gravity")) {
                "top" -> gravity = Gravity.TOP
                "bottom" -> gravity = Gravity.BOTTOM
                "left" -> gravity = Gravity.LEFT
                "right" -> gravity = Gravity.RIGHT
                "center" -> gravity = Gravity.CENTER // 默认先不换方向
                "start" -> gravity = Gravity.START
                "end" -> gravity = Gravity.END
            }
            BackgroundConfig(
                fitWidth,
                gravity,
                autoMirrored,
                confJson.has("hollowBtn") && confJson.optInt("hollowBtn") != 0
            )
        } catch (e: Exception) {
            e.logError()
            null
        }
    }

    /**
     * These defaults are what setCardBackground uses when parseBackgroundConfig returns null.
     */
    class BackgroundConfig(
        val fitWidth: Boolean = false,
        val gravity: Int = Gravity.END,
        val autoMirrored: Boolean = true,
        val hollowBtn: Boolean = false
    )

    /**
     * Scales the loaded bitmap so its height fills the output, or its width with fitWidth. It then
     * crops or places it along the other axis by gravity, and flips it horizontally in RTL when
     * autoMirrored is set.
     */
    class CardBackgroundTransformation(
        val gravity: Int,
        val fitWidth: Boolean,
        val autoMirrored: Boolean
    ) : BitmapTransformation() {
        /**
         * The key includes autoMirrored and the current RTL state, so one instance produces
         * different disk keys after the locale direction changes.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(
                ("AppCardBackgroundTransformation1" + autoMirrored + LocaleDirectionUtils.isRtlLocale()).toByteArray()
            )
        }

        @SuppressLint("RtlHardcoded")
        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // 根据语言环境转换 Gravity 值
            val directedGravity = when {
                // START and END become LEFT or RIGHT here, so in the whens below only the
                // LEFT/RIGHT labels of those cases can match.
                gravity == Gravity.END -> {
                    if (LocaleDirectionUtils.isRtlLocale()) Gravity.LEFT else Gravity.RIGHT
                }
                gravity == Gravity.START -> {
                    if (LocaleDirectionUtils.isRtlLocale()) Gravity.RIGHT else Gravity.LEFT
                }
                else -> gravity
            }

            // 缩放比例
            val scale = if (fitWidth) {
                // 按宽度缩放，保证宽撑满
                toTransform.width.toFloat() / outWidth.toFloat()
            } else {
                // 按高度缩放，保证高撑满
                toTransform.height.toFloat() / outHeight.toFloat()
            }

            // scale is source pixels per output pixel. Example without fitWidth: a 1500x300 source
            // into 400x100 gives scale 3, so the source measures 500x100 at output size. Areas of
            // the pooled bitmap that the draw does not cover are left as the pool returned them.
            val outBitmap = pool.get(
                outWidth,
                outHeight,
                toTransform.config ?: Bitmap.Config.ARGB_8888
            )
            outBitmap.setHasAlpha(true)
            val canvas = Canvas(outBitmap)

            // 原始图按照目标图缩放后的实际大小
            val scaledSrcWidth = toTransform.width / scale
            // Source height in output pixels, e.g. 300/3 = 100 in the example above.
            val scaledSrcHeight = toTransform.height / scale
            val mirrored = autoMirrored
            val drawSrcRect: Rect
            val drawOutRect: RectF
            // With fitWidth the width fills exactly and gravity chooses the vertical crop.
            // Example: 800x600 into 400x200 with CENTER gives scale 2, scaled height 300 and
            // offset 50, so source rows 100..500 draw into 0..200. LEFT and RIGHT crop from the
            // top.
            if (fitWidth) {
                // 按 Gravity 计算原图纵向的截取位置
                val srcVerticalOffset = when (directedGravity) {
                    Gravity.CENTER, Gravity.CENTER_VERTICAL -> {
                        max(0f, (scaledSrcHeight - outHeight) / 2f)
                    }
                    Gravity.TOP -> {
                        0f
                    }
                    Gravity.BOTTOM -> {
                        max(0f, (scaledSrcHeight - outHeight))
                    }
                    else -> 0f
                }
                val srcEndVerticalOffset = srcVerticalOffset + outHeight.toFloat()
                // Offsets are multiplied back by scale into source pixels; the bottom edge is
                // clamped to the image's own height.
                drawSrcRect = Rect(
                    0,
                    (srcVerticalOffset * scale).roundToInt(),
                    (outWidth.toFloat() * scale).roundToInt(),
                    (min(scaledSrcHeight, srcEndVerticalOffset) * scale).roundToInt()
                )
                // 缩放后的图高小于容器高时, 按 Gravity 计算绘制位置
                val verticalOffset = if (scaledSrcHeight < outHeight) {
                    // Reached only when the scaled image is shorter than the output. CENTER splits
                    // the gap, BOTTOM moves the image down, and every other gravity keeps it at
                    // the top.
                    when (directedGravity) {
                        Gravity.CENTER, Gravity.CENTER_VERTICAL -> {
                            (outHeight - scaledSrcHeight) / 2f
                        }
                        Gravity.BOTTOM -> {
                            outHeight - scaledSrcHeight
                        }
                        else -> 0f
                    }
                } else {
                    0f
                }
                val endVerticalOffset = verticalOffset + scaledSrcHeight
                // The bottom is clamped so the drawn area never extends past the output height.
                drawOutRect = RectF(0f, verticalOffset, outWidth.toFloat(), min(outHeight.toFloat(), endVerticalOffset))
            } else {
                // 按 Gravity 计算原图横向的截取位置
                val srcHorizontalOffset = when (directedGravity) {
                    // Example: 1500x300 into 400x100 with RIGHT in LTR gives offset 500-400 = 100,
                    // so source columns 300..1500 draw into 0..400.
                    Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> {
                        max(0f, (scaledSrcWidth - outWidth) / 2f)
                    }
                    // Under mirroring in RTL, the RIGHT and LEFT cases take the opposite side of
                    // the source, because the whole canvas is flipped before drawing.
                    Gravity.END, Gravity.RIGHT -> {
                        if (mirrored && LocaleDirectionUtils.isRtlLocale()) {
                            0f
                        } else {
                            max(0f, scaledSrcWidth - outWidth)
                        }
                    }
                    Gravity.START, Gravity.LEFT -> {
                        if (mirrored && LocaleDirectionUtils.isRtlLocale()) {
                            max(0f, scaledSrcWidth - outWidth)
                        } else {
                            0f
                        }
                    }
                    else -> 0f
                }
                val srcEndHorizontalOffset = srcHorizontalOffset + outWidth.toFloat()
                drawSrcRect = Rect(
                    (srcHorizontalOffset * scale).roundToInt(),
                    0,
                    (min(scaledSrcWidth, srcEndHorizontalOffset) * scale).roundToInt(),
                    (outHeight.toFloat() * scale).roundToInt()
                )
                // 缩放后的图宽小于容器宽时, 按 Gravity 计算绘制位置
                val horizontalOffset = if (scaledSrcWidth < outWidth) {
                    // Reached only when the scaled width is narrower. Example: 600x300 into
                    // 400x100 gives scale 3 and scaled width 200, so RIGHT in LTR places it at
                    // 200..400. Gravities such as TOP fall to the left edge, or to the right edge
                    // under RTL mirroring.
                    when (directedGravity) {
                        Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> {
                            (outWidth - scaledSrcWidth) / 2f
                        }
                        Gravity.END, Gravity.RIGHT -> {
                            if (mirrored && LocaleDirectionUtils.isRtlLocale()) {
                                0f
                            } else {
                                outWidth - scaledSrcWidth
                            }
                        }
                        Gravity.START, Gravity.LEFT -> {
                            if (mirrored && LocaleDirectionUtils.isRtlLocale()) {
                                outWidth - scaledSrcWidth
                            } else {
                                0f
                            }
                        }
                        else -> {
                            if (mirrored && LocaleDirectionUtils.isRtlLocale()) {
                                outWidth - scaledSrcWidth
                            } else {
                                0f
                            }
                        }
                    }
                } else {
                    0f
                }
                val endHorizontalOffset = horizontalOffset + scaledSrcWidth
                drawOutRect = RectF(horizontalOffset, 0f, min(outWidth.toFloat(), endHorizontalOffset), outHeight.toFloat())
            }
            // Flips about the bitmap's vertical center line, so x maps to width - x for the
            // drawBitmap call after it.
            if (mirrored && LocaleDirectionUtils.isRtlLocale()) {
                canvas.scale(-1f, 1f, outBitmap.width / 2f, outBitmap.height / 2f)
            }
            canvas.drawBitmap(toTransform, drawSrcRect, drawOutRect, null)
            return outBitmap
        }

        /**
         * Equality and hashCode cover the same three constructor fields, which Glide uses to tell
         * transformations apart in its memory cache keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CardBackgroundTransformation

            if (gravity != other.gravity) return false
            if (fitWidth != other.fitWidth) return false
            if (autoMirrored != other.autoMirrored) return false

            return true
        }

        override fun hashCode(): Int {
            var result = -2050179240 + gravity.hashCode()
            result = 31 * result + fitWidth.hashCode()
            result = 31 * result + autoMirrored.hashCode()
            return result
        }
    }
}

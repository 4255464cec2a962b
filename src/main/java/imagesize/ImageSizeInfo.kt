package imagesize

import android.content.Context
import com.brilatia.aegon.utils.AttrUtils

/**
 * Display size of a single comment image, from its pixel size. The longer side is shown at
 * MAX_SIDE_DP and the other keeps the aspect ratio. A long image (taller than LONG_RATIO times its
 * width) is shown in a box half as wide as it is tall; the caller aligns it to the top, so its
 * start stays in view.
 */
class ImageSizeInfo(context: Context, width: Long, height: Long) {
    val width: Float = width.toFloat()
    val height: Float = height.toFloat()
    val isLong: Boolean = this.height > this.width * LONG_RATIO

    /** [width, height] in pixels; 0x0 when either side is not positive. */
    val imageSize: IntArray

    init {
        val maxSide = AttrUtils.contextDpToPx(context, MAX_SIDE_DP)
        imageSize = when {
            this.width <= 0f || this.height <= 0f -> intArrayOf(0, 0)
            isLong -> intArrayOf(maxSide / 2, maxSide)
            this.width >= this.height -> intArrayOf(maxSide, maxOf(1, (maxSide * this.height / this.width).toInt()))
            else -> intArrayOf(maxOf(1, (maxSide * this.width / this.height).toInt()), maxSide)
        }
    }

    companion object {
        const val MAX_SIDE_DP = 200f
        const val LONG_RATIO = 3f
    }
}

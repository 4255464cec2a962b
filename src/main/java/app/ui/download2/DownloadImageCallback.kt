/*
 * Shows a loaded drawable in an ImageView. In left-to-right locales the drawable is set directly.
 * In right-to-left locales it is converted to a bitmap, mirrored horizontally and set as that
 * bitmap. A failed conversion or a failed load logs under the DownloadButton tag and shows a fixed
 * fallback drawable instead.
 */
package app.ui.download2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.image.ImageLoader
import app.log.LogUtils.logDebug
import com.brilatia.aegon.utils.BitmapUtils2
import com.brilatia.aegon.utils.LocaleDirectionUtils
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import strings.StringConcat

class DownloadImageCallback(
    val imageView: ImageView
) : ImageLoader.LoadListener {

    override fun onResourceReady(resource: Drawable) {
        logDebug("DownloadButton", "get resource success.")
        if (LocaleDirectionUtils.isRtlLocale().not()) {
            imageView.setImageDrawable(resource)
        } else {
            // Right-to-left layouts show the image mirrored horizontally
            var bitmap = BitmapUtils2.drawableToBitmap(resource, true)
            // When the drawable cannot become a bitmap, the fallback image is shown and no
            // mirroring is tried.
            if (bitmap == null) {
                logDebug("DownloadButton", "bitmap convert fail.")
                imageView.setImageResource(R.drawable.me_tab_guider_top_bg)
                return
            }
            val matrix = Matrix()
            // Scaling x by -1 flips left and right. createBitmap shifts the result back to
            // positive coordinates, so column 0 of a 100-pixel-wide image lands at column 99.
            matrix.preScale(-1F, 1F)
            val newBitmap = Bitmap.createBitmap(bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height, matrix, false)
            // The source is recycled only when createBitmap returned a distinct bitmap. Recycling
            // a returned source would destroy the very bitmap about to be shown.
            if (bitmap !== newBitmap) {
                if (bitmap.isRecycled.not()) {
                    bitmap.recycle()
                }
                bitmap = newBitmap
            }
            if (bitmap == null) {
                logDebug("DownloadButton", "bitmap mirror fail.")
                imageView.setImageResource(R.drawable.me_tab_guider_top_bg)
                return
            }
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * A load failure gets the same fallback image as a failed conversion.
     */
    override fun onLoadFailed(e: GlideException) {
        logDebug("DownloadButton", StringConcat.concat("get resource fail: " , e.message))
        imageView.setImageResource(R.drawable.me_tab_guider_top_bg)
    }
}

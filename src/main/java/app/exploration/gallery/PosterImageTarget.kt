/*
 * Glide target that shows a loaded bitmap in an ImageFilterView and sizes the view to the image's
 * shape. When Glide delivers a resource, setResource sets the bitmap and then replaces the view's
 * layout params: wide images get a fixed width, others wrap, and all are centered with a minimum
 * width and center-crop scaling. The dimension lookups are lazy and resolve only when first read.
 */
package app.exploration.gallery

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.bumptech.glide.request.target.ImageViewTarget
import com.zendedex.community.R

class PosterImageTarget(
    val context: Context,
    val imageUrl: String?,
    val target: ImageFilterView,
) : ImageViewTarget<Bitmap>(target) {
    private val minWidth by lazy {
        context.resources.getDimensionPixelSize(R.dimen.aegon_dp_210)
    }
    private val defaultSize by lazy {
        context.resources.getDimensionPixelSize(R.dimen.aegon_dp_191)
    }
    private val landscapeWidth by lazy {
        context.resources.getDimensionPixelSize(R.dimen.aegon_dp_268)
    }

    public override fun setResource(any: Bitmap?) {
        // A null bitmap leaves the view and its layout untouched.
        val bitmap = any as Bitmap?
        bitmap?.apply {
            target.setImageBitmap(this)
            // Landscape images get a fixed width, others wrap their content
            val layoutParams: FrameLayout.LayoutParams = if (width > height + 10) {
                FrameLayout.LayoutParams(landscapeWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            layoutParams.gravity = Gravity.CENTER
            target.adjustViewBounds = true
            target.minimumWidth = minWidth
            target.scaleType = ImageView.ScaleType.CENTER_CROP
            // These are FrameLayout params, so they assume the view sits in a FrameLayout parent.
            target.layoutParams = layoutParams
        }
    }
}

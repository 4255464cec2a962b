/*
 * Custom FrameLayout that shows a fixed set of eight sample images as an illustration for image
 * upload. The init block inflates the layout into this view. It then looks up each image slot by
 * id and passes it, with its own URL, to loadImage. loadImage uses Glide to fetch and center-crop
 * each image, showing a theme-based placeholder until the load finishes.
 */
package com.brilatia.aegon.aigc.pages.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class UploadImageIllustrateView : FrameLayout {
    /**
     * Only the attribute constructor exists, so the view is meant to be created from XML; the
     * default style is 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * Runs after the super constructor, so context is ready for inflation and for Glide.
     */
    init {
        setContentView(R.layout.upload_image_illustrateview)

        // The nullable lookup skips any slot whose id is missing from the layout instead of
        // crashing.
        findViewById<ImageView?>(R.id.aigc_c_1)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19jXzIucG5nXzE2OTQ1Nzc0NDgyMDQ/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_c_2)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19jXzEucG5nXzE2OTQ1Nzc0NDgzMTQ/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_c_3)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19jXzMucG5nXzE2OTQ1NzgxMTU2ODk/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_c_4)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19jXzQucG5nXzE2OTQ1NzgxMTU1NjY/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_e_1)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19lXzEucG5nXzE2OTQ1NzgyNzM0Njg/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_e_2)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19lXzIucG5nXzE2OTQ1NzgyNzMzMzI/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_e_3)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19lXzMucG5nXzE2OTQ1NzgyNzM0Njg/image.png?fakeurl=1"
            )
        }
        findViewById<ImageView?>(R.id.aigc_e_4)?.let {
            loadImage(
                it,
                "https://images.example/v2/user/admin/YWRtaW5fYWlnY19lXzQucG5nXzE2OTQ1NzgyNzMyOTE/image.png?fakeurl=1"
            )
        }
    }

    private fun setContentView(viewId: Int) {
        // Passing this as root attaches the inflated children directly to this FrameLayout.
        LayoutInflater.from(context).inflate(viewId, this)
    }

    fun loadImage(imageView: ImageView, url: String?) {
        // The placeholder resource comes from ThemeUtils for this view's context. With the
        // AUTOMATIC disk cache strategy, Glide picks what to cache for each source.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(ThemeUtils.getDefaultImageResId(3, this.context))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        // Glide binds the request to the lifecycle of this view's context and replaces any earlier
        // request on the same ImageView.
        Glide.with(this.context)
            .load(url)
            .apply(options)
            .centerCrop()
            .into(imageView)
    }
}

/*
 * Receives the result of one cover image load for ArticleHorizontalAdapter. A loaded drawable is
 * applied only while the view's tag still equals the requested URL. A failed load paints the
 * bg_article_text theme colour onto the view and does not check the tag.
 */
package com.brilatia.aegon.app.newcard.impl

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader

/**
 * 图片加载回调
 */
internal class ArticleImageCallback(
    private val adapter: ArticleHorizontalAdapter,
    private val imageView: ImageView,
    private val url: String
) :
    ImageLoader.LoadListener {

    /** A row rebound to another article meanwhile keeps its own image. */
    override fun onResourceReady(resource: Drawable) {
        if (imageView.tag == url) imageView.setImageDrawable(resource)
    }

    override fun onLoadFailed(e: GlideException) {
        imageView.setBackgroundColor(
            AttrUtils.getThemeColor(
                R.attr.bg_article_text,
                imageView.context
            )
        )
    }
}

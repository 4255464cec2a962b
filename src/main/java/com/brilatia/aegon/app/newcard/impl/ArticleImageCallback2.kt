/*
 * Glide load listener for one article row image: it shows the loaded drawable only while the
 * view's tag still equals this url, and on failure paints the view with the themed article
 * background color.
 */
package com.brilatia.aegon.app.newcard.impl

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.bumptech.glide.load.engine.GlideException
import app.image.ImageLoader

class ArticleImageCallback2(
    val owner: ArticleVerticalAdapter,
    val imageView: ImageView,
    val url: String,
) : ImageLoader.LoadListener {

    /** A row rebound to another article meanwhile keeps its own image. */
    override fun onResourceReady(resource: Drawable) {
        if (imageView.tag == url) imageView.setImageDrawable(resource)
    }

    override fun onLoadFailed(e: GlideException) {
        imageView.setBackgroundColor(AttrUtils.getThemeColor(R.attr.bg_article_text, imageView.context))
    }
}
